/*
 * Keeps the local region table (province, city, district) in step with the server.
 * checkRegionUpdate sends the locally stored version and receives the response on the main thread.
 * If the response lists any changed codes, it hands them to updateOperate. updateOperate applies
 * adds, edits and soft deletes to t_region inside one transaction on a background coroutine, and
 * afterwards stores the server's version number.
 */
package com.dortelix.chaseflower.util.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import com.dortelix.chaseflower.FlowerApplication
import com.dortelix.chaseflower.api.EnumApi
import com.dortelix.chaseflower.enums.CommonEnum
import com.dortelix.chaseflower.util.db.bean.DBUpdateBean
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.FarmSubscriber
import com.global.farm.scaffold.util.PlatSPUtil

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DBUpdateServer {
    companion object {
        /**
         * 获取省市区三级联动数据库的更新情况，并进行相应的数据库操作
         */
        fun checkRegionUpdate(){
            val params  = ApiParams()
            // The locally recorded version is sent as baseVersion.
            params.with("baseVersion",DBManager.getDBServerVersion())
            ApiEngine.getInstance().getProxy(EnumApi::class.java).checkRegionUpdate("https://gateway.api.example/fc-bee/region/common/update",params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : FarmSubscriber<DBUpdateBean>(FlowerApplication.getContext(),false,false){
                        override fun onNext(updateBean: DBUpdateBean) {
                            super.onNext(updateBean)
                            // An empty code list means nothing is applied, and the stored version
                            // is left unchanged as well.
                            if (updateBean.codeList.size>0){
                                updateOperate(updateBean)
                            }
                        }
                    })
        }

        /**
         * @param updateBean 服务端返回的地区更新数据
         */
        fun updateOperate(updateBean:DBUpdateBean) {
            // GlobalScope runs the work on the Default dispatcher, off the main thread, and ties
            // it to no lifecycle, so it keeps running after the calling screen closes.
            GlobalScope.launch {

                DBManager.getInstance()
                // The file name is appended directly to the directory path, so the path must
                // already end with a separator.
                val writableDatabase =SQLiteDatabase.openOrCreateDatabase(DBManager.getDbPath(FlowerApplication.getContext())+"region_db10.db", null)
                //開啟事務
                writableDatabase.beginTransaction()
                // If any statement throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back every change in the batch.
                try {
                    // Records whose changeType matches none of add, edit or delete fall through
                    // both branches and are ignored.
                    for ( bean in updateBean.codeList) {
                        if (bean.changeType==CommonEnum.DATABASE_OPERATE.OPERATE_ADD.operateType || bean.changeType==CommonEnum.DATABASE_OPERATE.OPERATE_EDIT.operateType ){
                            // Because && binds tighter than ||, an add is skipped when newCode is
                            // null. An edit is skipped when either newCode or oldCode is null.
                            if(bean.changeType==CommonEnum.DATABASE_OPERATE.OPERATE_ADD.operateType && bean.newCode==null || (bean.changeType==CommonEnum.DATABASE_OPERATE.OPERATE_EDIT.operateType && (bean.newCode==null || bean.oldCode==null))){
                                continue
                            }
                            val values = ContentValues()
                            // On an edit the id column itself is rewritten to newCode, so a
                            // changed code moves the row to a new key.
                            values.put("id", bean.newCode)
                            values.put("name",bean.name)
                            values.put("full_name",bean.fullName)
                            values.put("parent_id", bean.parentCode)
                            values.put("level", bean.level)
                            // An empty lng is stored as 0 on an add. On an edit the column is left
                            // out of values, so its existing value is kept.
                            if (!TextUtils.isEmpty(bean.lng)) {
                                values.put("lng", bean.lng)
                            } else if (bean.changeType== CommonEnum.DATABASE_OPERATE.OPERATE_ADD.operateType ) {
                                values.put("lng", 0)
                            }
                            if (!TextUtils.isEmpty(bean.lat)) {
                                values.put("lat", bean.lat)
                            } else if(bean.changeType== CommonEnum.DATABASE_OPERATE.OPERATE_ADD.operateType) {
                                values.put("lat", 0)
                            }
                            // Both adds and edits clear the delete flag, so editing a soft-deleted
                            // row makes it visible again.
                            values.put("is_delete",DBManager.NO_DELETE_FLAG)
                            if (bean.changeType==CommonEnum.DATABASE_OPERATE.OPERATE_ADD.operateType){
                                writableDatabase.insert("t_region",null,values)
                            }else{
                                // The row is found by its old code, and the new code is written
                                // over its id.
                                writableDatabase.update("t_region", values,"id=?", arrayOf(bean.oldCode.toString()))
                            }
                        }else if (bean.changeType==CommonEnum.DATABASE_OPERATE.OPERATE_DEL.operateType){
                            // A delete needs oldCode to find the row, so records without it are
                            // skipped.
                            if (bean.oldCode==null){
                                continue
                            }
                            val values = ContentValues()
                            // A soft delete keeps the row and only sets its flag.
                            values.put("is_delete",DBManager.DELETE_FLAG)
                            writableDatabase.update("t_region",values,"id=? ", arrayOf(bean.oldCode.toString()))
                        }
                    }
                    writableDatabase.setTransactionSuccessful()
                } finally {
                    writableDatabase.endTransaction()
                    // The database is closed even when a statement fails. After a failure the
                    // exception leaves the coroutine, so the version number below is never saved.
                    writableDatabase.close()
                }
                //更新成功之后保存最新版本号
                PlatSPUtil.putInt("db_server_version",updateBean.version)
            }
        }
    }

}
