/*
 * Stores and reads per-user data as JSON text in LitePal rows keyed by data type and an identifier
 * built from the current user's id. saveOrUpdate writes the row, and the two getters find it and
 * parse its content as an object or a list, chosen by its outer brackets.
 */
package com.dortelix.chaseflower.offline.util

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dortelix.chaseflower.FlowerApplication
import com.dortelix.chaseflower.offline.bean.UserDataTypeBean
import org.litepal.LitePal

/**
 * @description : 用户数据类型工具类
 */
class UserDataTypeUtil {


    companion object{
        fun saveOrUpdate(content:String,dataType:Int){
            val user = FlowerApplication.getInstance().userInfo
            val userFunctionBean = UserDataTypeBean().apply {
                this.content = content
                this.dataType = dataType
                if_identifier = "user_${user.userId}"
            }
            // Updates the row matching this user and type, or inserts one if none exists, so each
            // pair keeps only its latest content.
            userFunctionBean.saveOrUpdate("if_identifier=? and dataType=?",userFunctionBean.if_identifier,dataType.toString())
        }

        fun<T> getUserTypeData(classObject:Class<*>?, pageType:Int):T?{
            val user = FlowerApplication.getInstance().userInfo
            val searchBean = LitePal.where("dataType=? and if_identifier=?","$pageType","user_${user.userId}").findFirst(UserDataTypeBean::class.java)
            return searchBean?.run {
                // Parses only content shaped like a JSON object; a missing row or other content
                // gives null.
                if(!TextUtils.isEmpty(this.content) && content.startsWith("{") && content.endsWith("}")){
                    JSON.parseObject(content,classObject) as T?
                }else{
                    null
                }
            }
        }

        fun<T> getUserTypeListData(classObject:Class<*>?, pageType:Int):MutableList<T>{
            val user = FlowerApplication.getInstance().userInfo
            val searchBean = LitePal.where("dataType=? and if_identifier=?","$pageType","user_${user.userId}").findFirst(UserDataTypeBean::class.java)
            return searchBean?.run {
                // Content such as "[1,2]" parses to a list, while a missing row, empty content or
                // an object string gives an empty list.
                if(!TextUtils.isEmpty(this.content) && content.startsWith("[") && content.endsWith("]")){
                    JSON.parseArray(content,classObject as Class<T>?)
                }else{
                    ArrayList()
                }
            }?: ArrayList()

        }
    }
}
