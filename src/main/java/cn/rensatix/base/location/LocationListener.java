/*
 * Callbacks that LocationManager.requestLocation calls when its one AMap result arrives, one for a
 * fix and one for an error.
 */
package cn.rensatix.base.location;

public interface LocationListener {
    /**
     * 定位成功的回调
     * @param locationInfo 定位信息
     */
    void onLocationUpdated(LocationInfo locationInfo);

    /**
     * 定位失败的回调
     * @param code 错误码
     * @param info 错误信息
     */
    void onLocationError(int code, String info);
}
