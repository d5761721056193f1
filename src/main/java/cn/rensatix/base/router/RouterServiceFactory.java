package cn.rensatix.base.router;

import com.alibaba.android.arouter.facade.e.d_2;

import c.a.a.a.d.a_2;

public class RouterServiceFactory {

    public static <T extends d_2> T getService(Class<T> clazz, String path) {
        // clazz only binds T. The cast is unchecked, so a mismatched path fails at the caller.
        return (T) a_2.b().a(path).s();
    }
}
