package cn.rensatix.base;

/**
 * The phone number of the last login, to fill the login form.
 */
public class PhoneInfo {

    public static void savePhone(String phone) {
        UserManager.prefs().edit().putString("phone", phone).apply();
    }

    public static String getPhone() {
        return UserManager.prefs().getString("phone", "");
    }
}
