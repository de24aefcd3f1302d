/*
 * Mutable string keys announcing identity card or bank details added or edited; being var, any
 * caller can reassign them.
 */
package com.dortelix.chaseflower.event.setEvent

interface SetEvent {
    companion object {
        var ADD_ID_CARD_SUCCESS = "add_id_card_success"  //添加身份证信息
        var EDIT_ID_CARD_SUCCESS = "edit_id_card_success"  //修改身份证信息
        var ADD_BANK_INFO_SUCCESS = "add_bank_info_success"  //添加银行信息
        var EDIT_BANK_INFO_SUCCESS = "edit_bank_info_success"  //修改银行信息
    }
}
