/*
 * A plain fastjson bean for the logged-in user. UserManager stores it as JSON text in preferences
 * and reads it back. BaseApi's interceptor sends getId as the userId parameter of every request,
 * so the id field is the one the network layer depends on.
 */
package cn.rensatix.base.model;

/**
 * The logged-in user, as the login reply gives it.
 */
public class User {
    private String id;
    private String name;
    private String phone;
    private String email;
    private String avatar;
    private String companyName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
