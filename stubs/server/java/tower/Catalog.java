// Part of the stand-in for the app's backend server (see TowerServer): home page, cities,
// markets, categories, goods, search, stores, favourites and the cart.
package tower;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tower.Store.Ad;
import tower.Store.CartLine;
import tower.Store.Category;
import tower.Store.City;
import tower.Store.Favor;
import tower.Store.Market;
import tower.Store.Shop;
import tower.Store.Sku;
import tower.Store.Spu;
import tower.Store.User;
import tower.TowerServer.Ok;
import tower.TowerServer.Req;
import tower.TowerServer.Route;

/**
 * Answers the catalogue, search, favourite and cart requests. register maps each request path to a
 * handler. Every handler reads its parameters from a Req, reads or changes the shared Store, and
 * either returns JSON built with TowerServer.obj or throws the error made by TowerServer.err.
 * Lists are cut into pages by page, which Orders also uses. Goods search and store search share
 * filter, which matches the words of the key against goods, brand and category names. Favourites
 * use type 1 for a store and 2 for goods. Cart adds merge into one line per user and SKU, and that
 * line is capped by the SKU's stock.
 */
final class Catalog {
    private final Store st;

    Catalog(Store st) {
        this.st = st;
    }

    void register(Map<String, Route> m) {
        m.put("tower/index/ad", this::ads);
        m.put("tower/spu/recommend", this::recommend);
        m.put("tower/index/getHotCityAndAll", r -> st.cities); // the CityInfo fields, hot and all in one list
        m.put("tower/market/list", this::markets);
        m.put("tower/category/tree", r -> TowerServer.obj("child", categories(r, st.categoryRoots)));
        m.put("tower/spu/detail", this::goodsDetail);
        m.put("tower/search/item", this::searchGoods);
        m.put("tower/search/store", this::searchStores);
        m.put("tower/search/brand", this::searchBrands);
        m.put("tower/store/detail", this::storeDetail);
        m.put("tower/favorites/item/add", r -> addFavor(r, 2));
        m.put("tower/favorites/store/add", r -> addFavor(r, 1));
        m.put("tower/favorites/remove", this::removeFavor);
        m.put("tower/favorites/item/list", r -> listFavors(r, 2));
        m.put("tower/favorites/store/list", r -> listFavors(r, 1));
        m.put("tower/cart/add", this::cartAdd);
        m.put("tower/cart/list", this::cartList);
        m.put("tower/cart/change", this::cartChange);
        m.put("tower/cart/remove", this::cartRemove);
    }

    /** One page: pageNo or pageNum (from 1), pageSize (default 20). */
    static <T> List<T> page(List<T> all, Req r) {
        long no = Math.max(1, r.l("pageNo", r.l("pageNum", 1)));
        long size = r.l("pageSize", 20);
        if (size <= 0) {
            size = 20;
        }
        long from = (no - 1) * size;
        return from >= all.size() ? new ArrayList<T>()
                : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private Spu spu(Req r) {
        Spu g = st.spus.get(r.id("spuId"));
        if (g == null) {
            throw TowerServer.err(404, "商品不存在或已下架");
        }
        return g;
    }

    private Shop shop(Req r) {
        Shop p = st.shops.get(r.id("storeId"));
        if (p == null) {
            throw TowerServer.err(404, "店铺不存在");
        }
        return p;
    }

    /** HomeGoodsInfo (also ProductInfo of the favourites list). */
    private JSONObject goodsCard(Req r, Spu g) {
        return TowerServer.obj("spuId", "" + g.id, "spuName", g.name, "showPrice", Store.showPrice(g),
                "sales", Store.sales(g), "spuImage", r.imgs("spu" + g.id + "-1"), "storeId", "" + g.storeId,
                "storeName", st.shops.get(g.storeId).name, "brand", st.brands.getOrDefault(g.brandId, ""));
    }

    private Object ads(Req r) {
        int pos = r.i("positionId", 0);
        JSONArray out = new JSONArray();
        for (Ad a : st.ads) {
            if (pos == 0 || a.positionId == pos) {
                out.add(TowerServer.obj("positionId", a.positionId, "image", r.img(a.image), "linkType", a.linkType,
                        "linkUrl", a.linkUrl, "linkWord", a.linkWord));
            }
        }
        return out;
    }

    private Object recommend(Req r) {
        List<Spu> list = new ArrayList<>(st.spus.values());
        list.sort(Comparator.comparing((Spu g) -> !g.recommend)); // recommended first, stable
        JSONArray out = new JSONArray();
        for (Spu g : page(list, r)) {
            out.add(goodsCard(r, g));
        }
        return out;
    }

    /** Markets of a city given by cityCode, adCode or name; an unknown city has none. */
    private Object markets(Req r) {
        City c = st.city(r.need("cityCode", "城市"));
        JSONArray out = new JSONArray();
        for (Market mk : st.markets.values()) {
            if (c != null && c.cityCode.equals(mk.cityCode)) {
                out.add(TowerServer.obj("marketId", "" + mk.id, "marketName", mk.name, "cityCode", mk.cityCode,
                        "address", mk.address));
            }
        }
        return out;
    }

    private JSONArray categories(Req r, List<Category> list) {
        JSONArray out = new JSONArray();
        for (Category c : list) {
            out.add(TowerServer.obj("id", c.id, "name", c.name, "level", c.level, "image", r.img("cat" + c.id),
                    "child", categories(r, c.child)));
        }
        return out;
    }

    private Object goodsDetail(Req r) {
        Spu g = spu(r);
        Shop p = st.shops.get(g.storeId);
        Favor f = st.favorOf(r.meOrNull(), 2, g.id);
        JSONArray params = new JSONArray();
        JSONArray skus = new JSONArray();
        if (st.brands.containsKey(g.brandId)) {
            params.add(TowerServer.obj("attrName", "品牌", "attrValueName", st.brands.get(g.brandId)));
        }
        for (String[] kv : g.params) {
            params.add(TowerServer.obj("attrName", kv[0], "attrValueName", kv[1]));
        }
        for (Sku k : g.skus) {
            JSONArray attrs = new JSONArray();
            for (String v : k.vals) {
                String[] a = Store.attrValue(g, v);
                attrs.add(TowerServer.obj("attrId", a[0], "attrName", a[1], "attrValueId", v, "attrValueName", a[2]));
            }
            skus.add(TowerServer.obj("skuId", "" + k.id, "skuName", Store.skuName(k, " ", false), "salePrice", k.price,
                    "stock", k.stock, "sales", k.sales, "skuImage", r.imgs("sku" + k.id), "attrList", attrs));
        }
        return TowerServer.obj("spuId", "" + g.id, "spuName", g.name, "salePrice", Store.showPrice(g),
                "sales", Store.sales(g),
                "spuImage", r.imgs("spu" + g.id + "-1", "spu" + g.id + "-2", "spu" + g.id + "-3"),
                "spuDetail", r.imgs("spu" + g.id + "-d1", "spu" + g.id + "-d2"),
                "storeId", "" + p.id, "storeName", p.name, "storeLogo", r.img("store" + p.id), "storeAddr", p.address,
                "phone", p.phone, "spuNum", st.spuNum(p.id), "favoritesNum", "" + st.favoritesNum(2, g.id),
                "favorFlag", f != null ? 1 : 2, "favorId", f != null ? "" + f.id : "", "spuAttrList", params,
                "skuList", skus);
    }

    // ---- search

    /** Every whitespace-separated word of key is in the goods, brand or category (or store) names. */
    private boolean keyMatches(Spu g, String key, boolean store) {
        if (key == null || key.isEmpty()) {
            return true;
        }
        StringBuilder hay = new StringBuilder(g.name + " " + (store ? st.shops.get(g.storeId).name : "") + " "
                + st.brands.getOrDefault(g.brandId, ""));
        for (Category c = st.categories.get(g.categoryId); c != null;
                c = c.parentId == null ? null : st.categories.get(c.parentId)) {
            hay.append(' ').append(c.name);
        }
        for (String w : key.toLowerCase().split("\\s+")) {
            if (!hay.toString().toLowerCase().contains(w)) {
                return false;
            }
        }
        return true;
    }

    /** Goods passing the filters the search screens send; absent or empty keys do not filter. */
    private List<Spu> filter(Req r, boolean goodsPage) {
        String key = r.s("key");
        String cat = r.s("categoryId");
        String store = goodsPage ? r.s("storeId") : null;
        List<String> brands = r.list("brand");
        List<String> marketIds = r.list("marketIds");
        // a store's own page ignores the city
        City city = store != null && !store.isEmpty() ? null : st.city(r.s("cityCode"));
        long min = goodsPage ? r.l("min", -1) : -1;
        long max = goodsPage ? r.l("max", -1) : -1;
        if (r.has("categoryId") && !st.categories.containsKey(cat)) {
            throw TowerServer.err(404, "分类不存在");
        }
        List<Spu> out = new ArrayList<>();
        for (Spu g : st.spus.values()) {
            Shop p = st.shops.get(g.storeId);
            long price = Store.showPrice(g);
            if (keyMatches(g, key, !goodsPage) && (!r.has("categoryId") || st.inCategory(g.categoryId, cat))
                    && (brands.isEmpty() || brands.contains("" + g.brandId))
                    && (marketIds.isEmpty() || marketIds.contains("" + p.marketId))
                    && (city == null || st.cityOfShop(p) == city)
                    && (store == null || store.isEmpty() || store.equals("" + g.storeId))
                    && (min < 0 || price >= min) && (max < 0 || price <= max)) {
                out.add(g);
            }
        }
        return out;
    }

    /** sortField "showPrice" with sortType 1 (ascending) or 2 (descending); otherwise by sales. */
    private Object searchGoods(Req r) {
        List<Spu> list = filter(r, true);
        int type = r.i("sortType", 0);
        Comparator<Spu> by = "showPrice".equals(r.s("sortField")) && (type == 1 || type == 2)
                ? Comparator.comparingLong(Store::showPrice) : Comparator.comparingInt((Spu g) -> -Store.sales(g));
        list.sort(type == 2 && "showPrice".equals(r.s("sortField")) ? by.reversed() : by);
        JSONArray out = new JSONArray();
        for (Spu g : page(list, r)) {
            out.add(goodsCard(r, g));
        }
        return out;
    }

    /** Stores having goods that pass the filters (here the key also matches store names), with the first 3. */
    private Object searchStores(Req r) {
        Map<Shop, List<Spu>> hits = new LinkedHashMap<>();
        for (Spu g : filter(r, false)) {
            hits.computeIfAbsent(st.shops.get(g.storeId), x -> new ArrayList<>()).add(g);
        }
        JSONArray out = new JSONArray();
        for (Shop p : page(new ArrayList<>(hits.keySet()), r)) {
            JSONArray spus = new JSONArray();
            for (Spu g : hits.get(p).subList(0, Math.min(3, hits.get(p).size()))) {
                spus.add(TowerServer.obj("spuId", "" + g.id, "spuName", g.name, "showPrice", "" + Store.showPrice(g),
                        "spuImage", r.imgs("spu" + g.id + "-1")));
            }
            out.add(TowerServer.obj("storeInfo", TowerServer.obj("storeId", "" + p.id, "storeName", p.name,
                    "logo", r.img("store" + p.id), "storeAddr", p.address, "spuNum", st.spuNum(p.id)),
                    "spuList", spus));
        }
        return out;
    }

    /** Brands whose name contains the key, or that have goods matching it. */
    private Object searchBrands(Req r) {
        String key = r.s("key");
        JSONArray out = new JSONArray();
        for (Map.Entry<Long, String> b : st.brands.entrySet()) {
            boolean hit = key == null || b.getValue().toLowerCase().contains(key.toLowerCase());
            for (Spu g : st.spus.values()) {
                hit |= g.brandId == b.getKey() && keyMatches(g, key, false);
            }
            if (hit) {
                out.add(TowerServer.obj("id", "" + b.getKey(), "brand", b.getValue()));
            }
        }
        return out;
    }

    // ---- stores and favourites (type 1 store, 2 goods)

    private Object storeDetail(Req r) {
        Shop p = shop(r);
        Favor f = st.favorOf(r.meOrNull(), 1, p.id);
        JSONArray certs = new JSONArray();
        for (int i = 1; i <= p.certs; i++) {
            certs.add(r.img("store" + p.id + "-cert" + i));
        }
        Market mk = st.markets.get(p.marketId);
        return TowerServer.obj("storeId", "" + p.id, "storeName", p.name, "logo", r.img("store" + p.id),
                "storeAddr", p.address, "phone", p.phone, "description", p.description, "addTime", p.addTime,
                "spuNum", st.spuNum(p.id), "favoritesNum", st.favoritesNum(1, p.id),
                "marketName", mk == null ? "" : mk.name, "deliverFee", p.deliverFee, "otherInfo", certs,
                "favorFlag", f != null ? 1 : 2, "favorId", f != null ? "" + f.id : "");
    }

    private Object addFavor(Req r, int type) {
        User u = r.me();
        long target = type == 1 ? shop(r).id : spu(r).id;
        if (type == 2 && r.has("storeId") && !r.s("storeId").equals("" + st.spus.get(target).storeId)) {
            throw TowerServer.err(400, "商品不属于该店铺");
        }
        Favor f = st.favorOf(u, type, target);
        boolean fresh = f == null;
        if (fresh) {
            f = new Favor();
            f.id = st.newId();
            f.userId = u.id;
            f.type = type;
            f.targetId = target;
            f.at = System.currentTimeMillis();
            st.favors.put(f.id, f);
        }
        return new Ok(TowerServer.obj("favorId", "" + f.id, "favoritesNum", st.favoritesNum(type, target)),
                fresh ? "收藏成功" : "已收藏");
    }

    private Object removeFavor(Req r) {
        User u = r.me();
        List<String> ids = r.list("favoritesId");
        if (ids.isEmpty()) {
            throw TowerServer.err(400, "请选择要取消的收藏");
        }
        int type = r.i("favorType", 0);
        List<Long> hit = new ArrayList<>();
        for (String s : ids) {
            Favor f = s.matches("\\d{1,18}") ? st.favors.get(Long.parseLong(s)) : null;
            if (f == null || f.userId != u.id || (type != 0 && f.type != type)) {
                throw TowerServer.err(404, "收藏不存在：" + s);
            }
            hit.add(f.id);
        }
        for (Long id : hit) {
            st.favors.remove(id);
        }
        return new Ok("", "已取消收藏");
    }

    private Object listFavors(Req r, int type) {
        User u = r.me();
        List<Favor> mine = new ArrayList<>();
        for (Favor f : st.favors.values()) {
            if (f.userId == u.id && f.type == type) {
                mine.add(f);
            }
        }
        mine.sort((a, b) -> Long.compare(b.at, a.at));
        JSONArray out = new JSONArray();
        for (Favor f : page(mine, r)) {
            if (type == 2) {
                JSONObject o = goodsCard(r, st.spus.get(f.targetId));
                o.put("favorId", f.id);
                out.add(o);
                continue;
            }
            Shop p = st.shops.get(f.targetId);
            out.add(TowerServer.obj("favorId", f.id, "storeId", "" + p.id, "storeName", p.name,
                    "storeImage", r.img("store" + p.id), "storeAddr", p.address, "spuNum", st.spuNum(p.id),
                    "favoritesNum", st.favoritesNum(1, p.id)));
        }
        return out;
    }

    // ---- cart

    private Object cartAdd(Req r) {
        User u = r.me();
        if (!r.has("skuId")) {
            throw TowerServer.err(400, "请选择商品规格");
        }
        Sku k = st.skus.get(r.id("skuId"));
        if (k == null) {
            throw TowerServer.err(404, "商品规格不存在");
        }
        if (r.has("spuId") && !r.s("spuId").equals("" + k.spu.id)) {
            throw TowerServer.err(400, "商品与规格不匹配");
        }
        if (r.has("storeId") && !r.s("storeId").equals("" + k.spu.storeId)) {
            throw TowerServer.err(400, "商品不属于该店铺");
        }
        int num = r.i("num", 1);
        if (num < 1) {
            throw TowerServer.err(400, "购买数量不能少于1件");
        }
        CartLine line = null;
        for (CartLine c : st.cart.values()) {
            if (c.userId == u.id && c.skuId == k.id) {
                line = c;
            }
        }
        int total = num + (line == null ? 0 : line.num);
        if (k.stock <= 0) {
            throw TowerServer.err(2001, "该规格已售罄");
        }
        if (total > k.stock) {
            throw TowerServer.err(2001, "库存不足，当前库存" + k.stock + "件");
        }
        if (line == null) {
            line = new CartLine();
            line.id = st.newId();
            line.userId = u.id;
            line.skuId = k.id;
            st.cart.put(line.id, line);
        }
        line.num = total;
        line.addedAt = System.currentTimeMillis();
        return new Ok(TowerServer.obj("cartId", line.id, "num", line.num), "添加成功");
    }

    /** The user's cart grouped by store, the store with the latest added line first. */
    private Object cartList(Req r) {
        User u = r.me();
        List<CartLine> lines = new ArrayList<>();
        for (CartLine c : st.cart.values()) {
            if (c.userId == u.id) {
                lines.add(c);
            }
        }
        lines.sort((a, b) -> Long.compare(b.addedAt, a.addedAt));
        Map<Long, JSONArray> groups = new LinkedHashMap<>();
        for (CartLine c : lines) {
            Sku k = st.skus.get(c.skuId);
            groups.computeIfAbsent(k.spu.storeId, x -> new JSONArray()).add(TowerServer.obj("cartId", c.id,
                    "goodsSummary", TowerServer.obj("skuId", k.id, "spuId", k.spu.id,
                            "skuName", Store.skuName(k, " ", false), "spuName", k.spu.name, "num", c.num,
                            "salePrice", k.price, "costPrice", k.cost, "stock", k.stock,
                            "skuImage", r.imgs("sku" + k.id))));
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<Long, JSONArray> e : groups.entrySet()) {
            Shop p = st.shops.get(e.getKey());
            out.add(TowerServer.obj("storeId", p.id, "storeName", p.name, "storeLogo", r.img("store" + p.id),
                    "itemList", e.getValue()));
        }
        return out;
    }

    private CartLine ownLine(User u, String id) {
        CartLine c = id.matches("\\d{1,18}") ? st.cart.get(Long.parseLong(id)) : null;
        if (c == null || c.userId != u.id) {
            throw TowerServer.err(404, "购物车中没有该商品");
        }
        return c;
    }

    private Object cartChange(Req r) {
        CartLine c = ownLine(r.me(), r.need("cartId", "购物车商品"));
        int num = r.i("num", -1);
        if (num < 1) {
            throw TowerServer.err(400, "购买数量不能少于1件");
        }
        Sku k = st.skus.get(c.skuId);
        if (num > k.stock) {
            throw TowerServer.err(2001, "库存不足，当前库存" + k.stock + "件");
        }
        c.num = num;
        return new Ok("", "已修改");
    }

    private Object cartRemove(Req r) {
        User u = r.me();
        List<String> ids = r.list("cartIds");
        if (ids.isEmpty()) {
            throw TowerServer.err(400, "请选择要删除的商品");
        }
        List<CartLine> hit = new ArrayList<>();
        for (String s : ids) {
            hit.add(ownLine(u, s));
        }
        for (CartLine c : hit) {
            st.cart.remove(c.id);
        }
        return new Ok("", "已删除");
    }
}
