package com.dortelix.chaseflower.ui.mineapiary.bean

/**
 * The "products & purchase" tab's overview (`/fc-trade/mobile/friend/overview/purchase`): the
 * newest contract, the weight sold this year and the money paid and unpaid (in fen).
 */
class PurchaseOverviewBean {
    var contract = Contract()
    var order = Order()
    var amount = Amount()

    class Contract {
        var createTime: Long = 0
        var status: String? = null
    }

    class Order {
        var honeyNum: Double = 0.0
        var pollenNum: Double = 0.0
    }

    class Amount {
        var unpaid: Long = 0
        var yearTotal: Long = 0
    }
}
