package cn.rensatix.home.module.pay;

import com.alibaba.android.arouter.facade.d.e_2;
import com.alibaba.android.arouter.facade.e.h_2;

public class PayActivity$$ARouter$$Autowired implements h_2 {
    private e_2 serializationService;

    @Override
    public void inject(Object target) {
        serializationService = c.a.a.a.d.a_2.b().a(e_2.class);
        PayActivity substitute = (PayActivity) target;
        substitute.combineNo = substitute.getIntent().getStringExtra("combineNo");
        substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
        substitute.payPrice = substitute.getIntent().getStringExtra("payPrice");
        substitute.timeOutTs = substitute.getIntent().getLongExtra("timeOutTs", 0L);
        substitute.curTs = substitute.getIntent().getLongExtra("curTs", 0L);
    }
}
