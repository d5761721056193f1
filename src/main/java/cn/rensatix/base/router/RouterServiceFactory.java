/*
 * Looks up an ARouter service by path and casts the navigation result to the requested provider
 * type; clazz only fixes T.
 */
package cn.rensatix.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterServiceFactory {

    public static <T extends IProvider> T getService(Class<T> clazz, String path) {
        return (T) ARouter.getInstance().build(path).navigation();
    }
}
