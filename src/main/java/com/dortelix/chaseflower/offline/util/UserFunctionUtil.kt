/*
 * Persists per-user on/off feature switches in LitePal, keyed by function type and an identifier
 * built from the current user's id; reads fall back to a caller-given default when nothing is
 * stored.
 */
package com.dortelix.chaseflower.offline.util

import com.dortelix.chaseflower.FlowerApplication
import com.dortelix.chaseflower.offline.bean.UserFunctionBean
import org.litepal.LitePal

/**
 * @description : 用户功能设置工具类
 */
class UserFunctionUtil {

    companion object{
        fun setUserFunctionStatus(functionType:Int,openStatus:Boolean){
            val userFunctionBean = UserFunctionBean()
            val user = FlowerApplication.getInstance().userInfo
            val if_identifier = "user_${user.userId}"
            userFunctionBean.if_identifier = if_identifier
            userFunctionBean.functionType = functionType
            userFunctionBean.openStatus = openStatus
            // Overwrites this user's existing switch for the type, or creates it the first time.
            userFunctionBean.saveOrUpdate("functionType=? and if_identifier=? ",functionType.toString(),if_identifier)
        }


      fun getUserFunctionStatus(functionType: Int,defaultValue:Boolean):Boolean{
          val user = FlowerApplication.getInstance().userInfo
          val if_identifier = "user_${user.userId}"
          val searchBean =LitePal.where("functionType=? and if_identifier=? ",functionType.toString(),if_identifier).findFirst(UserFunctionBean::class.java)
          return searchBean?.run {
              // With no stored row the default is returned, so getUserFunctionStatus(2, false)
              // gives false for a user who never set switch 2.
              openStatus
          }?:defaultValue
      }
    }
}
