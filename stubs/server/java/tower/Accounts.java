// Part of the stand-in for the app's backend server (see TowerServer): accounts, SMS codes,
// profile, picture upload, addresses and the region tree.
package tower;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tower.Store.Address;
import tower.Store.Area;
import tower.Store.Sms;
import tower.Store.Upload;
import tower.Store.User;
import tower.TowerServer.Ok;
import tower.TowerServer.Req;
import tower.TowerServer.Route;

final class Accounts {
    /** Address flag on the wire: the address list label and the order screen read 2 as default. */
    static final int DEFAULT = 2;
    static final int NOT_DEFAULT = 1;

    private final Store st;
    private static final long SMS_TTL = 5 * Store.MIN;

    Accounts(Store st) {
        this.st = st;
    }

    void register(Map<String, Route> m) {
        m.put("tower/index/login", this::login);
        m.put("tower/index/register", this::signUp);
        m.put("tower/index/send/sms", this::sendSms);
        m.put("tower/index/check/sms", this::checkSms);
        m.put("tower/user/forgetPwd", this::forgetPwd);
        m.put("tower/user/updatePwd", this::updatePwd);
        m.put("tower/user/changePhone", this::changePhone);
        m.put("tower/user/edit", this::editUser);
        m.put("tower/oss/upLoadPic", this::upload);
        m.put("tower/address/list", this::listAddress);
        m.put("tower/address/add", this::addAddress);
        m.put("tower/address/edit", this::editAddress);
        m.put("tower/address/del", this::deleteAddress);
        m.put("tower/area/getAllCity", r -> st.areas); // {id, pid, level, areaName}, provinces have pid -1
    }

    private User byPhone(String phone) {
        for (User u : st.users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static String phone(Req r) {
        return r.need("phone", "手机号");
    }

    private static String password(Req r, String k1, String k2) {
        String p1 = r.need(k1, "密码");
        String p2 = k2 == null ? p1 : r.need(k2, "确认密码");
        if (!p1.equals(p2)) {
            throw TowerServer.err(400, "两次输入的密码不一致");
        }
        return p1;
    }

    private static int smsType(Req r) {
        int t = r.i("smsType", 0);
        if (t < 1 || t > 4) {
            throw TowerServer.err(400, "短信类型不正确（smsType 应为1-4）");
        }
        return t;
    }

    // ---- SMS: a fresh code per request, valid for 5 minutes, used once

    private Object sendSms(Req r) {
        String phone = phone(r);
        int type = smsType(r);
        User u = byPhone(phone);
        if ((type == 1 || type == 3) && u == null) {
            throw TowerServer.err(404, "该手机号未注册");
        }
        if (type == 2 && u != null) {
            throw TowerServer.err(409, "该手机号已注册，请直接登录");
        }
        Sms s = new Sms();
        s.code = String.format("%06d", st.random.nextInt(1000000));
        s.expires = System.currentTimeMillis() + SMS_TTL;
        st.sms.put(phone + "|" + type, s);
        st.lastSms.put(phone, s.code);
        System.out.println("[sms] " + phone + " type " + type + " code " + s.code);
        return new Ok("", "验证码已发送");
    }

    private void useCode(String phone, int type, String code) {
        if (code == null || code.isEmpty()) {
            throw TowerServer.err(400, "请输入验证码");
        }
        Sms s = st.sms.get(phone + "|" + type);
        if (s == null) {
            throw TowerServer.err(1002, "请先获取验证码");
        }
        if (System.currentTimeMillis() > s.expires) {
            st.sms.remove(phone + "|" + type);
            throw TowerServer.err(1002, "验证码已过期，请重新获取");
        }
        if (!s.code.equals(code)) {
            throw TowerServer.err(1002, "验证码错误");
        }
        st.sms.remove(phone + "|" + type);
    }

    /** Marks (phone, type) checked for 10 minutes: forgetPwd and changePhone rely on it. */
    private Object checkSms(Req r) {
        String phone = phone(r);
        int type = smsType(r);
        useCode(phone, type, r.s("smsCode"));
        st.smsVerified.put(phone + "|" + type, System.currentTimeMillis() + 10 * Store.MIN);
        return new Ok("", "验证成功");
    }

    private void useChecked(String phone, int type, String msg) {
        Long until = st.smsVerified.remove(phone + "|" + type);
        if (until == null || System.currentTimeMillis() > until) {
            throw TowerServer.err(1002, msg);
        }
    }

    // ---- account

    static JSONObject userJson(Req r, User u) {
        return TowerServer.obj("id", String.valueOf(u.id), "name", u.name, "phone", u.phone, "email", u.email,
                "avatar", r.url(u.avatar), "companyId", u.companyId, "companyName", u.companyName);
    }

    private Object login(Req r) {
        String phone = phone(r);
        String type = r.has("loginType") ? r.s("loginType") : r.has("pwd") ? "1" : "2";
        User u = byPhone(phone);
        if (u == null) {
            throw TowerServer.err(404, "该手机号未注册");
        }
        if ("1".equals(type)) {
            if (!r.need("pwd", "密码").equals(u.pwd)) {
                throw TowerServer.err(1001, "手机号或密码错误");
            }
        } else if ("2".equals(type)) {
            useCode(phone, 1, r.s("smsCode"));
        } else {
            throw TowerServer.err(400, "登录方式不正确（loginType 应为1或2）");
        }
        return new Ok(userJson(r, u), "登录成功");
    }

    private Object signUp(Req r) {
        String phone = phone(r);
        if (byPhone(phone) != null) {
            throw TowerServer.err(409, "该手机号已注册，请直接登录");
        }
        String name = r.need("name", "姓名");
        String pwd = password(r, "pwd", null);
        useCode(phone, 2, r.s("smsCode"));
        User u = new User();
        for (Long id : st.users.keySet()) {
            u.id = Math.max(u.id, id + 1);
        }
        u.phone = phone;
        u.pwd = pwd;
        u.name = name;
        st.users.put(u.id, u);
        return new Ok(String.valueOf(u.id), "注册成功");
    }

    private Object forgetPwd(Req r) {
        String phone = phone(r);
        User u = byPhone(phone);
        if (u == null) {
            throw TowerServer.err(404, "该手机号未注册");
        }
        String pwd = password(r, "pwd1", "pwd2");
        if (r.has("smsCode")) {
            useCode(phone, 3, r.s("smsCode"));
        } else {
            useChecked(phone, 3, "请先验证短信验证码");
        }
        u.pwd = pwd;
        return new Ok("", "密码已重置，请重新登录");
    }

    private Object updatePwd(Req r) {
        User u = r.me();
        String old = r.need("oldPwd", "原密码");
        if (!old.equals(u.pwd)) {
            throw TowerServer.err(1001, "原密码错误");
        }
        String pwd = password(r, "pwd1", "pwd2");
        if (pwd.equals(old)) {
            throw TowerServer.err(400, "新密码不能与原密码相同");
        }
        u.pwd = pwd;
        return new Ok("", "密码修改成功");
    }

    /** Step 1 checked a type-4 code of the current phone; this checks the new phone's code. */
    private Object changePhone(Req r) {
        User u = r.me();
        String phone = phone(r);
        if (phone.equals(u.phone)) {
            throw TowerServer.err(400, "新手机号不能与原手机号相同");
        }
        if (byPhone(phone) != null) {
            throw TowerServer.err(409, "该手机号已被其他账号使用");
        }
        Long until = st.smsVerified.get(u.phone + "|4");
        if (until == null || System.currentTimeMillis() > until) {
            throw TowerServer.err(1002, "请先验证原手机号");
        }
        useCode(phone, 4, r.s("smsCode"));
        st.smsVerified.remove(u.phone + "|4");
        u.phone = phone;
        return new Ok("", "手机号已更换，请重新登录");
    }

    private Object editUser(Req r) {
        User u = r.me();
        String name = r.s("name");
        String email = r.s("email");
        String avatar = r.s("avatar");
        if (name != null) {
            u.name = name;
        }
        if (email != null) {
            u.email = email;
        }
        if (avatar != null) {
            u.avatar = avatar;
        }
        return new Ok("", "保存成功");
    }

    /** Keeps the bytes; the reply is the URL they are served back at. */
    private Object upload(Req r) {
        r.me();
        if (r.file == null || r.file.length == 0) {
            throw TowerServer.err(400, "请选择要上传的图片");
        }
        String n = r.fileName == null ? "" : r.fileName.toLowerCase();
        Upload up = new Upload();
        up.data = r.file;
        up.type = r.fileType != null && r.fileType.startsWith("image/") ? r.fileType : "image/png";
        String id = "p" + st.newId() + (n.matches(".*\\.[a-z]{3,4}") ? n.substring(n.lastIndexOf('.')) : ".png");
        st.uploads.put(id, up);
        return new Ok(r.url("tower/oss/pic/" + id), "上传成功");
    }

    // ---- addresses: exactly one default while the user has any

    static JSONObject addressJson(Store st, Address a) {
        return TowerServer.obj("id", a.id, "userId", a.userId, "consigneeName", a.consigneeName, "tel", a.tel,
                "province", a.province, "city", a.city, "county", a.county, "provinceName", st.areaName(a.province),
                "cityName", st.areaName(a.city), "countyName", st.areaName(a.county), "addressDetail", a.addressDetail,
                "isDefault", a.isDefault ? DEFAULT : NOT_DEFAULT);
    }

    /** The user's addresses, default first, then newest first. */
    private List<Address> mine(long userId) {
        List<Address> out = new ArrayList<>();
        for (Address a : st.addresses.values()) {
            if (a.userId == userId) {
                out.add(a);
            }
        }
        out.sort((x, y) -> x.isDefault != y.isDefault ? (x.isDefault ? -1 : 1) : Long.compare(y.created, x.created));
        return out;
    }

    private Object listAddress(Req r) {
        JSONArray out = new JSONArray();
        for (Address a : Catalog.page(mine(r.me().id), r)) {
            out.add(addressJson(st, a));
        }
        return out;
    }

    private Address own(Req r, User u) {
        Address a = st.addresses.get(r.id("id"));
        if (a == null || a.userId != u.id) {
            throw TowerServer.err(404, "收货地址不存在");
        }
        return a;
    }

    /** Copies the fields present in r (all of them when adding) into a, checking each. */
    private void fill(Req r, Address a, boolean adding) {
        if (adding || r.s("consigneeName") != null) {
            a.consigneeName = r.need("consigneeName", "收货人");
        }
        if (adding || r.s("tel") != null) {
            a.tel = r.need("tel", "联系电话");
        }
        if (adding || r.s("province") != null || r.s("city") != null || r.s("county") != null) {
            int p = r.i("province", a.province);
            int c = r.i("city", a.city);
            int k = r.i("county", a.county);
            Area pa = st.area(p);
            Area ca = st.area(c);
            Area ka = st.area(k);
            if (pa == null || ca == null || ka == null || pa.level != 1 || ca.pid != p || ka.pid != c
                    || ka.level != 3) {
                throw TowerServer.err(400, "请选择所在地区（省/市/区不匹配）");
            }
            a.province = p;
            a.city = c;
            a.county = k;
        }
        if (adding || r.s("addressDetail") != null) {
            a.addressDetail = r.need("addressDetail", "详细地址");
        }
    }

    private void makeDefault(Address a) {
        for (Address o : st.addresses.values()) {
            if (o.userId == a.userId) {
                o.isDefault = false;
            }
        }
        a.isDefault = true;
    }

    private Object addAddress(Req r) {
        User u = r.me();
        Address a = new Address();
        fill(r, a, true);
        a.id = st.newId();
        a.userId = u.id;
        a.created = System.currentTimeMillis();
        boolean first = mine(u.id).isEmpty();
        st.addresses.put(a.id, a);
        if (first || String.valueOf(DEFAULT).equals(r.s("isDefault"))) {
            makeDefault(a);
        }
        return new Ok(String.valueOf(a.id), "地址已添加");
    }

    /** isDefault 2 makes it the default; another value takes the mark to the newest other address. */
    private Object editAddress(Req r) {
        User u = r.me();
        Address a = own(r, u);
        fill(r, a.copy(), false); // checks everything before changing anything
        fill(r, a, false);
        if (String.valueOf(DEFAULT).equals(r.s("isDefault"))) {
            makeDefault(a);
        } else if (r.has("isDefault") && a.isDefault) {
            for (Address o : mine(u.id)) {
                if (o != a) {
                    makeDefault(o);
                    break;
                }
            }
        }
        return new Ok("", "地址已保存");
    }

    private Object deleteAddress(Req r) {
        User u = r.me();
        Address a = own(r, u);
        st.addresses.remove(a.id);
        List<Address> rest = mine(u.id);
        if (a.isDefault && !rest.isEmpty()) {
            makeDefault(rest.get(0));
        }
        return new Ok("", "地址已删除");
    }
}
