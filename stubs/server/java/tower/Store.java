// Part of the stand-in for the app's backend server (see TowerServer): the in-memory store.
// One Store per server start, bound from the seed file; nothing here is static and mutable.
package tower;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

final class Store {
    static final long DAY = 24L * 3600 * 1000;
    static final long MIN = 60 * 1000L;
    static final TimeZone TZ = TimeZone.getTimeZone("Asia/Shanghai");

    // Entities; fastjson binds the public fields from the seed.
    static final class User {
        public long id;
        public long companyId;
        public String phone;
        public String pwd;
        public String name;
        public String email = "";
        public String avatar = "";
        public String companyName = "";
    }

    static final class Area {
        public int id;
        public int pid;
        public int level;
        public String areaName;
    }

    static final class City {
        public String cityName;
        public String cityCode;
        public String adCode;
        public String pinyin;
        public String acronyms;
        public boolean hotCity;
    }

    static final class Market {
        public long id;
        public String name;
        public String cityCode;
        public String address;
    }

    static final class Shop {
        public long id;
        public long marketId;
        public long deliverFee;
        public int favoritesBase;
        public int certs;
        public String name;
        public String address;
        public String phone;
        public String description;
        public String addTime;
    }

    static final class Brand {
        public long id;
        public String brand;
    }

    static final class Category {
        public String id;
        public String name;
        public List<Category> child = new ArrayList<>();
        String parentId;
        int level;
    }

    static final class Attr {
        public String id;
        public String name;
        public List<String[]> values = new ArrayList<>();
    }

    static final class Spu {
        public long id;
        public long storeId;
        public long brandId;
        public String categoryId;
        public String name;
        public boolean recommend;
        public List<String[]> params = new ArrayList<>();
        public List<Attr> attrs = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
    }

    static final class Sku {
        public long id;
        public long price;
        public long cost;
        public int stock;
        public int sales;
        public List<String> vals = new ArrayList<>();
        Spu spu;
    }

    static final class Ad {
        public int positionId;
        public int linkType;
        public String image;
        public String linkUrl = "";
        public String linkWord = "";
    }

    static final class Project {
        public long id;
        public long companyId;
        public long totalAmount;
        public String name;
        public String startTime;
        public String endTime;
    }

    static final class Address {
        public long id;
        public long userId;
        public int province;
        public int city;
        public int county;
        public String consigneeName;
        public String tel;
        public String addressDetail;
        public boolean isDefault;
        long created;

        Address copy() {
            return JSON.parseObject(JSON.toJSONString(this), Address.class);
        }
    }

    static final class Favor {
        public long userId;
        public long targetId;
        public int type; // 1 store, 2 goods
        long id;
        long at;
    }

    static final class SeedOrder {
        public long userId;
        public long storeId;
        public long pmId;
        public long addressId;
        public long daysAgo;
        public int status;
        public String remark = "";
        public List<long[]> lines = new ArrayList<>();
    }

    static final class Seed {
        public List<User> users;
        public List<Area> areas;
        public List<City> cities;
        public List<Market> markets;
        public List<Shop> stores;
        public List<Brand> brands;
        public List<Category> categories;
        public List<Spu> goods;
        public List<Ad> ads;
        public List<Project> projects;
        public List<Address> addresses;
        public List<Favor> favorites;
        public List<SeedOrder> orders;
    }

    static final class CartLine {
        long id;
        long userId;
        long skuId;
        long addedAt;
        int num;
    }

    static final class Line {
        long skuId;
        long spuId;
        long price;
        long cost;
        long cartId;
        int num;
        String spuName;
        String skuName;
        String attrs;
        String categoryId;
    }

    static final class Order {
        String orderNo;
        String combineNo;
        String cityCode = "";
        String remark = "";
        String payChannel = "";
        long userId;
        long storeId;
        long pmId;
        long deliverFee;
        long createdAt;
        long timeOutTs;
        long paidAt;
        long closedAt;
        int status;
        int orderType = 1;
        int deliverType;
        int invoiceFlag;
        Address address;
        List<Line> lines = new ArrayList<>();

        long goodsFee() {
            long t = 0;
            for (Line l : lines) {
                t += l.price * l.num;
            }
            return t;
        }

        long totalFee() {
            return goodsFee() + deliverFee;
        }

        int goodsCount() {
            int n = 0;
            for (Line l : lines) {
                n += l.num;
            }
            return n;
        }

        boolean paid() {
            return status >= 3;
        }
    }

    static final class Sms {
        String code;
        long expires;
    }

    static final class Upload {
        String type;
        byte[] data;
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final List<Area> areas;
    final List<City> cities;
    final Map<Long, Market> markets = new LinkedHashMap<>();
    final Map<Long, Shop> shops = new LinkedHashMap<>();
    final Map<Long, String> brands = new LinkedHashMap<>();
    final List<Category> categoryRoots;
    final Map<String, Category> categories = new HashMap<>();
    final Map<Long, Spu> spus = new LinkedHashMap<>();
    final Map<Long, Sku> skus = new HashMap<>();
    final List<Ad> ads;
    final Map<Long, Project> projects = new LinkedHashMap<>();
    final Map<Long, Address> addresses = new LinkedHashMap<>();
    final Map<Long, CartLine> cart = new LinkedHashMap<>();
    final Map<Long, Favor> favors = new LinkedHashMap<>();
    final Map<String, Order> drafts = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, List<String>> trades = new HashMap<>(); // trade number -> order numbers
    final Map<String, Sms> sms = new HashMap<>();          // phone|type -> code
    final Map<String, Long> smsVerified = new HashMap<>(); // phone|type -> checked, valid until
    final Map<String, String> lastSms = new HashMap<>();   // phone -> last code (test hook)
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Random random = new Random();
    private long nextId = 1000;
    private int seq;

    Store(String seedText) {
        Seed s = JSON.parseObject(seedText, Seed.class);
        long now = System.currentTimeMillis();
        for (User u : s.users) {
            users.put(u.id, u);
        }
        areas = s.areas;
        cities = s.cities;
        ads = s.ads;
        categoryRoots = s.categories;
        for (Market m : s.markets) {
            markets.put(m.id, m);
        }
        for (Shop p : s.stores) {
            shops.put(p.id, p);
        }
        for (Brand b : s.brands) {
            brands.put(b.id, b.brand);
        }
        for (Category c : categoryRoots) {
            index(c, null, 1);
        }
        for (Spu g : s.goods) {
            spus.put(g.id, g);
            for (Sku k : g.skus) {
                k.spu = g;
                skus.put(k.id, k);
            }
        }
        for (Project p : s.projects) {
            projects.put(p.id, p);
        }
        for (Address a : s.addresses) {
            a.created = now - (1000 - a.id) * MIN;
            addresses.put(a.id, a);
            nextId = Math.max(nextId, a.id);
        }
        for (Favor f : s.favorites) {
            f.id = newId();
            f.at = now - DAY;
            favors.put(f.id, f);
        }
        for (SeedOrder so : s.orders) {
            Order o = new Order();
            o.userId = so.userId;
            o.storeId = so.storeId;
            o.status = so.status;
            o.pmId = so.pmId;
            o.remark = so.remark;
            o.createdAt = now - so.daysAgo * DAY - 60 * MIN;
            o.timeOutTs = o.createdAt + 30 * MIN;
            o.orderNo = newNo("", o.createdAt);
            o.combineNo = "C" + o.orderNo;
            o.address = addresses.get(so.addressId).copy();
            o.deliverFee = shops.get(o.storeId).deliverFee;
            for (long[] l : so.lines) {
                o.lines.add(line(skus.get(l[0]), (int) l[1], 0));
            }
            if (o.status >= 3) {
                o.paidAt = o.createdAt + 5 * MIN;
                o.payChannel = "1";
            }
            if (o.status == 2 || o.status == 4) {
                o.closedAt = o.createdAt + 2 * DAY;
            }
            orders.put(o.orderNo, o);
        }
    }

    private void index(Category c, String parent, int level) {
        c.parentId = parent;
        c.level = level;
        categories.put(c.id, c);
        for (Category k : c.child) {
            index(k, c.id, level + 1);
        }
    }

    long newId() {
        return ++nextId;
    }

    String newNo(String prefix, long at) {
        seq = (seq + 1) % 10000;
        return prefix + fmt("yyyyMMddHHmmss", at) + String.format("%04d", seq);
    }

    static String fmt(String pattern, long ms) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TZ);
        return f.format(new Date(ms));
    }

    // ---- shared lookups

    Line line(Sku k, int num, long cartId) {
        Line l = new Line();
        l.skuId = k.id;
        l.spuId = k.spu.id;
        l.price = k.price;
        l.cost = k.cost;
        l.num = num;
        l.cartId = cartId;
        l.spuName = k.spu.name;
        l.skuName = skuName(k, " ", false);
        l.attrs = skuName(k, "；", true);
        l.categoryId = k.spu.categoryId;
        return l;
    }

    /** {attrId, attrName, valueName} of a value id of the goods. */
    static String[] attrValue(Spu g, String valueId) {
        for (Attr a : g.attrs) {
            for (String[] v : a.values) {
                if (v[0].equals(valueId)) {
                    return new String[] {a.id, a.name, v[1]};
                }
            }
        }
        return new String[] {"", "", ""};
    }

    /** "P.O 42.5 50kg/袋", or with names "标号：P.O 42.5；包装：50kg/袋". */
    static String skuName(Sku k, String sep, boolean names) {
        StringBuilder b = new StringBuilder();
        for (String v : k.vals) {
            String[] a = attrValue(k.spu, v);
            b.append(b.length() > 0 ? sep : "").append(names ? a[1] + "：" : "").append(a[2]);
        }
        return b.toString();
    }

    static long showPrice(Spu g) {
        long m = Long.MAX_VALUE;
        for (Sku k : g.skus) {
            m = Math.min(m, k.price);
        }
        return g.skus.isEmpty() ? 0 : m;
    }

    static int sales(Spu g) {
        int n = 0;
        for (Sku k : g.skus) {
            n += k.sales;
        }
        return n;
    }

    int spuNum(long storeId) {
        int n = 0;
        for (Spu g : spus.values()) {
            if (g.storeId == storeId) {
                n++;
            }
        }
        return n;
    }

    int favoritesNum(int type, long target) {
        int n = type == 1 && shops.containsKey(target) ? shops.get(target).favoritesBase : 0;
        for (Favor f : favors.values()) {
            if (f.type == type && f.targetId == target) {
                n++;
            }
        }
        return n;
    }

    Favor favorOf(User u, int type, long target) {
        if (u != null) {
            for (Favor f : favors.values()) {
                if (f.userId == u.id && f.type == type && f.targetId == target) {
                    return f;
                }
            }
        }
        return null;
    }

    Area area(int id) {
        for (Area a : areas) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    String areaName(int id) {
        Area a = area(id);
        return a == null ? "" : a.areaName;
    }

    /** A city by cityCode, adCode or name (with or without the trailing 市). */
    City city(String key) {
        if (key == null || key.trim().isEmpty()) {
            return null;
        }
        String k = key.trim();
        for (City c : cities) {
            if (k.equals(c.cityCode) || k.equals(c.adCode) || k.equals(c.cityName)
                    || k.equals(c.cityName.replace("市", ""))) {
                return c;
            }
        }
        return null;
    }

    City cityOfShop(Shop p) {
        Market m = markets.get(p.marketId);
        return m == null ? null : city(m.cityCode);
    }

    /** True when category spuCat is catId or lies below it. */
    boolean inCategory(String spuCat, String catId) {
        for (Category c = categories.get(spuCat); c != null;
                c = c.parentId == null ? null : categories.get(c.parentId)) {
            if (c.id.equals(catId)) {
                return true;
            }
        }
        return false;
    }

    /** The level-2 category above a goods category (project charts group by it). */
    Category group(String catId) {
        Category c = categories.get(catId);
        while (c != null && c.level > 2) {
            c = categories.get(c.parentId);
        }
        return c;
    }

    /** Cancels (status 2) unpaid orders past their payment deadline and returns their stock. */
    void expireOrders(long now) {
        for (Order o : orders.values()) {
            if (o.status == 1 && now > o.timeOutTs) {
                o.status = 2;
                o.closedAt = now;
                release(o);
            }
        }
    }

    void release(Order o) {
        for (Line l : o.lines) {
            Sku k = skus.get(l.skuId);
            if (k != null) {
                k.stock += l.num;
            }
        }
    }
}
