// Part of the stand-in for the app's backend server (see TowerServer): order apply/submit,
// payment requests and status, order lists and actions, projects and bills.
// Order status: 1 待付款, 2 已取消, 3 退款中, 4 已退款, 5 待发货, 6 待收货, 7/8 已完成.
package tower;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tower.Store.Address;
import tower.Store.CartLine;
import tower.Store.Category;
import tower.Store.Line;
import tower.Store.Order;
import tower.Store.Project;
import tower.Store.Shop;
import tower.Store.Sku;
import tower.Store.User;
import tower.TowerServer.Ok;
import tower.TowerServer.Req;
import tower.TowerServer.Route;

/**
 * Handles the order flow over the shared Store. apply prices the chosen goods into one draft order
 * per store. submit turns the drafts into orders with status 1, takes their stock and drops their
 * cart lines. pay builds a payment order string under a new trade number, which payStatus later
 * looks up. apply and submit both check stock through need, which sums quantities per SKU over the
 * whole request. Later calls move an order through cancel (which gives the stock back through
 * Store.release), receipt and delete. Projects and bills are computed on each call from the paid
 * orders, so nothing of them is stored.
 */
final class Orders {
    private final Store st;
    private static final long PAY_WINDOW = 30 * Store.MIN;

    Orders(Store st) {
        this.st = st;
    }

    void register(Map<String, Route> m) {
        m.put("tower/order/apply", this::apply);
        m.put("tower/order/confirm/submit", this::submit);
        m.put("tower/order/pay", this::pay);
        m.put("tower/pay/payStatus", this::payStatus);
        m.put("tower/orderInfo/list", this::list);
        m.put("tower/orderInfo/detail", this::detail);
        m.put("tower/orderInfo/stats", this::stats);
        m.put("tower/order/cancel", this::cancel);
        m.put("tower/order/receipt", this::receipt);
        m.put("tower/order/delete", this::delete);
        m.put("tower/userPm/list", this::projects);
        m.put("tower/userPm/detail", this::projectDetail);
        m.put("tower/userBill/getBill", this::bill);
        m.put("tower/userBill/billDetail", this::billDetail);
    }

    // ---- views

    private JSONObject storeResp(Req r, long storeId) {
        Shop p = st.shops.get(storeId);
        return TowerServer.obj("storeId", p.id, "storeName", p.name, "logo", r.img("store" + p.id),
                "storeAddr", p.address, "phone", p.phone, "description", p.description, "spuNum", st.spuNum(p.id),
                "favoritesNum", st.favoritesNum(1, p.id));
    }

    private JSONArray goods(Req r, List<Line> lines) {
        JSONArray a = new JSONArray();
        for (Line l : lines) {
            a.add(TowerServer.obj("spuId", l.spuId, "spuName", l.spuName, "skuId", l.skuId, "skuName", l.skuName,
                    "attrs", l.attrs, "skuImage", r.imgs("sku" + l.skuId), "num", l.num, "salePrice", l.price,
                    "costPrice", l.cost, "cartId", "" + l.cartId));
        }
        return a;
    }

    /** OrderListInfo, also the orderInfo of the detail. totalFee includes deliverFee. */
    private JSONObject orderJson(Req r, Order o) {
        return TowerServer.obj("orderNo", o.orderNo, "combineNo", o.combineNo, "orderStatus", o.status,
                "orderType", o.orderType, "cityCode", o.cityCode, "totalFee", o.totalFee(), "goodsFee", o.goodsFee(),
                "deliverFee", o.deliverFee, "goodsCount", o.goodsCount(), "curTs", System.currentTimeMillis(),
                "timeOutTs", o.timeOutTs, "pmId", o.pmId, "storeResp", storeResp(r, o.storeId),
                "goodsList", goods(r, o.lines));
    }

    private Order own(User u, String no) {
        Order o = st.orders.get(no);
        if (o == null || o.userId != u.id) {
            throw TowerServer.err(404, "订单不存在");
        }
        return o;
    }

    private static void need(Map<Long, Integer> want, Sku k, int num) {
        want.merge(k.id, num, Integer::sum);
        if (want.get(k.id) > k.stock) {
            throw TowerServer.err(2001, "库存不足：" + k.spu.name + "（" + Store.skuName(k, " ", false)
                    + "）剩余" + k.stock + "件");
        }
    }

    // ---- apply prices the goods per store (a draft order each); submit turns drafts into orders --

    private Object apply(Req r) {
        User u = r.me();
        JSONArray items = r.p.getJSONArray("itemList");
        if (items == null || items.isEmpty()) {
            throw TowerServer.err(400, "请选择要购买的商品");
        }
        List<Order> drafts = new ArrayList<>();
        Map<Long, Integer> want = new HashMap<>();
        for (Object item : items) {
            JSONObject it = (JSONObject) item;
            Shop p = st.shops.get(TowerServer.num(it.get("storeId")));
            if (p == null) {
                throw TowerServer.err(404, "店铺不存在：" + it.get("storeId"));
            }
            JSONArray gl = it.getJSONArray("goodsList");
            if (gl == null || gl.isEmpty()) {
                throw TowerServer.err(400, "请选择要购买的商品");
            }
            Order d = new Order();
            d.userId = u.id;
            d.storeId = p.id;
            d.deliverFee = p.deliverFee;
            d.cityCode = r.has("cityCode") ? r.s("cityCode") : "";
            d.orderType = r.i("orderType", 1);
            for (Object x : gl) {
                JSONObject g = (JSONObject) x;
                Sku k = st.skus.get(TowerServer.num(g.get("skuId")));
                if (k == null) {
                    throw TowerServer.err(404, "商品规格不存在：" + g.get("skuId"));
                }
                if (TowerServer.num(g.get("spuId")) >= 0 && TowerServer.num(g.get("spuId")) != k.spu.id) {
                    throw TowerServer.err(400, "商品与规格不匹配：" + k.spu.name);
                }
                if (k.spu.storeId != p.id) {
                    throw TowerServer.err(400, "商品不属于该店铺：" + k.spu.name);
                }
                int n = g.getIntValue("requireNum");
                if (n < 1) {
                    throw TowerServer.err(400, "购买数量不能少于1件：" + k.spu.name);
                }
                CartLine c = st.cart.get(TowerServer.num(g.get("cartId"))); // "", "0" or absent: bought directly
                if (TowerServer.num(g.get("cartId")) > 0 && (c == null || c.userId != u.id || c.skuId != k.id)) {
                    throw TowerServer.err(404, "购物车中没有该商品：" + k.spu.name);
                }
                need(want, k, n);
                d.lines.add(st.line(k, n, c == null ? 0 : c.id));
            }
            drafts.add(d);
        }
        JSONArray out = new JSONArray();
        for (Order d : drafts) {
            d.orderNo = st.newNo("", System.currentTimeMillis());
            st.drafts.put(d.orderNo, d);
            out.add(TowerServer.obj("orderNo", d.orderNo, "deliverFee", d.deliverFee, "goodsFee", d.goodsFee(),
                    "totalFee", d.totalFee(), "storeResp", storeResp(r, d.storeId), "goodsList", goods(r, d.lines)));
        }
        return out;
    }

    /** Reserves the stock, removes the ordered cart lines; payPrice is the sum of totalFee. */
    private Object submit(Req r) {
        User u = r.me();
        long pmId = r.l("projectId", 0);
        if (r.l("addressId", 0) <= 0) {
            throw TowerServer.err(400, "请选择收货地址");
        }
        Address addr = st.addresses.get(r.l("addressId", 0));
        if (addr == null || addr.userId != u.id) {
            throw TowerServer.err(404, "收货地址不存在");
        }
        Project pm = st.projects.get(pmId);
        if (pmId != 0 && (pm == null || u.companyId == 0 || pm.companyId != u.companyId)) {
            throw TowerServer.err(404, "项目不存在");
        }
        JSONArray list = r.p.getJSONArray("orderList");
        if (list == null || list.isEmpty()) {
            throw TowerServer.err(400, "缺少参数 orderList");
        }
        List<Order> drafts = new ArrayList<>();
        Map<Long, Integer> want = new HashMap<>();
        for (Object x : list) {
            Order d = st.drafts.get(((JSONObject) x).getString("orderNo"));
            if (d == null || d.userId != u.id || drafts.contains(d)) {
                throw TowerServer.err(404, "订单不存在或已提交：" + ((JSONObject) x).getString("orderNo"));
            }
            for (Line l : d.lines) {
                need(want, st.skus.get(l.skuId), l.num);
            }
            drafts.add(d);
        }
        long now = System.currentTimeMillis();
        long payPrice = 0;
        String combineNo = st.newNo("C", now);
        for (int i = 0; i < drafts.size(); i++) {
            Order o = drafts.get(i);
            JSONObject c = list.getJSONObject(i);
            o.combineNo = combineNo;
            o.status = 1;
            o.createdAt = now;
            o.timeOutTs = now + PAY_WINDOW;
            o.pmId = pmId;
            o.remark = c.getString("orderRemark") == null ? "" : c.getString("orderRemark");
            o.deliverType = c.getIntValue("deliverType");
            o.invoiceFlag = c.getIntValue("invoiceFlag");
            o.address = addr.copy(); // later edits of the address book do not change the order
            for (Line l : o.lines) {
                st.skus.get(l.skuId).stock -= l.num;
                st.cart.remove(l.cartId);
            }
            st.orders.put(o.orderNo, st.drafts.remove(o.orderNo));
            payPrice += o.totalFee();
        }
        return new Ok(TowerServer.obj("combineNo", combineNo, "payPrice", "" + payPrice,
                "timeOutTs", now + PAY_WINDOW, "curTs", now), "下单成功");
    }

    // ---- payment: an order string for the Alipay SDK; nothing is marked paid here

    private List<Order> byNumber(User u, String combineNo, String orderNo) {
        List<Order> out = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.userId == u.id && (combineNo != null && !combineNo.isEmpty() ? combineNo.equals(o.combineNo)
                    : o.orderNo.equals(orderNo))) {
                out.add(o);
            }
        }
        return out;
    }

    private static String yuan(long cents) {
        return cents / 100 + "." + String.format("%02d", cents % 100);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private Object pay(Req r) throws Exception {
        User u = r.me();
        String combineNo = r.s("combineNo");
        String orderNo = r.s("orderNo");
        if (!r.has("combineNo") && !r.has("orderNo")) {
            throw TowerServer.err(400, "缺少参数 combineNo 或 orderNo");
        }
        List<Order> all = byNumber(u, combineNo, orderNo);
        List<Order> open = new ArrayList<>();
        if (all.isEmpty()) {
            throw TowerServer.err(404, "订单不存在");
        }
        for (Order o : all) {
            if (o.status == 1) {
                open.add(o);
            }
        }
        if (open.isEmpty()) {
            for (Order o : all) {
                if (o.paid()) {
                    throw TowerServer.err(2002, "订单已支付，请勿重复支付");
                }
            }
            throw TowerServer.err(2002, "订单已取消（超时未支付或已取消），请重新下单");
        }
        if (r.i("payChannel", 1) != 1) {
            throw TowerServer.err(400, "暂不支持该支付方式，请使用支付宝");
        }
        long amount = 0;
        long now = System.currentTimeMillis();
        long deadline = Long.MAX_VALUE;
        for (Order o : open) {
            amount += o.totalFee();
            deadline = Math.min(deadline, o.timeOutTs);
        }
        String tradeNo = st.newNo("T", now);
        List<String> nos = new ArrayList<>();
        for (Order o : open) {
            nos.add(o.orderNo);
        }
        st.trades.put(tradeNo, nos);
        long minutes = Math.max(1, (deadline - now) / Store.MIN);
        String biz = TowerServer.obj("out_trade_no", tradeNo, "total_amount", yuan(amount),
                "subject", "订单支付-" + (r.has("combineNo") ? combineNo : orderNo),
                "product_code", "QUICK_MSECURITY_PAY", "timeout_express", minutes + "m").toJSONString();
        String unsigned = "app_id=2021000000000000&biz_content=" + enc(biz)
                + "&charset=utf-8&format=json&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + enc(Store.fmt("yyyy-MM-dd HH:mm:ss", now)) + "&version=1.0";
        // The sign here is only a Base64-encoded SHA-256 digest of the unsigned string, made with
        // no key. Alipay's RSA2 sign_type instead means an RSA signature over SHA-256 made with
        // the app's private key.
        byte[] sign = MessageDigest.getInstance("SHA-256").digest(unsigned.getBytes(StandardCharsets.UTF_8));
        return new Ok(unsigned + "&sign=" + enc(Base64.getEncoder().encodeToString(sign)),
                "请在" + minutes + "分钟内完成支付");
    }

    /** status 1 paid, 0 not yet, 2 closed. */
    private Object payStatus(Req r) {
        User u = r.me();
        String no = r.need("outTradeNo", "支付单号");
        List<Order> list = new ArrayList<>();
        for (String n : st.trades.getOrDefault(no, new ArrayList<>())) {
            if (st.orders.containsKey(n) && st.orders.get(n).userId == u.id) {
                list.add(st.orders.get(n));
            }
        }
        if (list.isEmpty()) {
            throw TowerServer.err(404, "支付单不存在");
        }
        boolean paid = true;
        boolean closed = false;
        long amount = 0;
        for (Order o : list) {
            paid &= o.paid();
            closed |= o.status == 2;
            amount += o.totalFee();
        }
        int status = paid ? 1 : closed ? 2 : 0;
        return new Ok(TowerServer.obj("outTradeNo", no, "status", status, "payMethod", 1, "payPrice", amount),
                status == 1 ? "支付成功" : status == 2 ? "交易已关闭" : "暂未收到支付结果");
    }

    // ---- order list and actions

    /** Tabs send status 0 all, 1 待付款, 6 待收货 (with 待发货), 8 已完成 (7 and 8), 2 已取消. */
    private static boolean inTab(int status, int tab) {
        return tab == 0 || status == tab || (tab == 6 && status == 5) || (tab >= 7 && status >= 7)
                || (tab == 3 && status == 4);
    }

    private Object list(Req r) {
        User u = r.me();
        int tab = r.i("status", 0);
        List<Order> mine = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.userId == u.id && inTab(o.status, tab)) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        JSONArray out = new JSONArray();
        for (Order o : Catalog.page(mine, r)) {
            out.add(orderJson(r, o));
        }
        return out;
    }

    private Object detail(Req r) {
        Order o = own(r.me(), r.need("orderNo", "订单号"));
        String time = Store.fmt("yyyy-MM-dd HH:mm:ss", o.createdAt);
        String paid = o.paidAt > 0 ? Store.fmt("yyyy-MM-dd HH:mm:ss", o.paidAt) : "";
        JSONObject info = orderJson(r, o);
        info.put("autoConfirmTs", o.status == 6 ? o.paidAt + 10 * Store.DAY : 0);
        Project pm = st.projects.get(o.pmId);
        return TowerServer.obj("orderStatus", o.status, "orderTime", time,
                "cancelTime", o.status == 2 && o.closedAt > 0 ? Store.fmt("yyyy-MM-dd HH:mm:ss", o.closedAt) : "",
                "address", Accounts.addressJson(st, o.address),
                "confirmInfo", TowerServer.obj("orderNo", o.orderNo, "orderRemark", o.remark,
                        "deliverType", o.deliverType, "invoiceFlag", o.invoiceFlag, "deliverPrice", o.deliverFee),
                "orderInfo", info,
                "orderPayInfo", TowerServer.obj("orderNo", o.orderNo, "orderTime", time,
                        "payChannel", o.paidAt > 0 ? o.payChannel : "", "payTime", paid),
                "pmId", o.pmId, "pmName", pm == null ? "" : pm.name);
    }

    private Object stats(Req r) {
        User u = r.me();
        long[] n = new long[9];
        for (Order o : st.orders.values()) {
            if (o.userId == u.id) {
                n[o.status]++;
            }
        }
        return TowerServer.obj("waitPayCount", n[1], "waitReceiveCount", n[5] + n[6], "revertCount", n[3],
                "finishCount", n[7] + n[8]);
    }

    /** 待付款 or 待发货 -> 已取消; the reserved stock goes back. */
    private Object cancel(Req r) {
        Order o = own(r.me(), r.need("orderNo", "订单号"));
        if (o.status != 1 && o.status != 5) {
            throw TowerServer.err(2002, o.status == 2 ? "订单已取消" : "当前订单状态不可取消");
        }
        o.status = 2;
        o.closedAt = System.currentTimeMillis();
        st.release(o);
        return new Ok("", "订单已取消");
    }

    private Object receipt(Req r) {
        Order o = own(r.me(), r.need("orderNo", "订单号"));
        if (o.status != 6) {
            throw TowerServer.err(2002, o.status == 5 ? "商家尚未发货，暂不能确认收货"
                    : o.status == 1 ? "订单尚未支付" : "当前订单状态不可确认收货");
        }
        o.status = 7;
        return new Ok("", "已确认收货");
    }

    private Object delete(Req r) {
        User u = r.me();
        List<String> nos = r.list("orderNos");
        if (nos.isEmpty() && r.has("orderNo")) {
            nos.add(r.s("orderNo"));
        }
        if (nos.isEmpty()) {
            throw TowerServer.err(400, "请选择要删除的订单");
        }
        List<Order> hit = new ArrayList<>();
        for (String n : nos) {
            Order o = own(u, n);
            if (o.status != 2 && o.status != 4 && o.status < 7) {
                throw TowerServer.err(2002, "订单" + o.orderNo + "当前状态不可删除");
            }
            hit.add(o);
        }
        for (Order o : hit) {
            st.orders.remove(o.orderNo);
        }
        return new Ok("", "订单已删除");
    }

    // ---- projects: the company's projects; spending = paid, not refunded goods booked to them -

    private List<Project> projectsOf(User u) {
        List<Project> out = new ArrayList<>();
        for (Project p : st.projects.values()) {
            if (u.companyId != 0 && p.companyId == u.companyId) {
                out.add(p);
            }
        }
        return out;
    }

    private List<Object[]> spending(long pmId) {
        List<Object[]> out = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.pmId == pmId && o.paid() && o.status != 4) {
                for (Line l : o.lines) {
                    out.add(new Object[] {o, l});
                }
            }
        }
        out.sort((a, b) -> Long.compare(((Order) b[0]).paidAt, ((Order) a[0]).paidAt));
        return out;
    }

    private long used(long pmId) {
        long t = 0;
        for (Object[] x : spending(pmId)) {
            t += ((Line) x[1]).price * ((Line) x[1]).num;
        }
        return t;
    }

    private Object projects(Req r) {
        User u = r.me();
        String today = Store.fmt("yyyy-MM-dd", System.currentTimeMillis());
        JSONArray out = new JSONArray();
        for (Project p : Catalog.page(projectsOf(u), r)) {
            out.add(TowerServer.obj("id", p.id, "pmId", p.id, "pmName", p.name, "companyId", p.companyId,
                    "userId", u.id, "totalAmount", p.totalAmount, "usedAmount", used(p.id),
                    "startTime", p.startTime, "endTime", p.endTime, "expired", p.endTime.compareTo(today) < 0));
        }
        return out;
    }

    /** Pie by level-2 category, line by month (yyyyMM), and the goods lines; money in cents. */
    private Object projectDetail(Req r) {
        User u = r.me();
        Project pm = st.projects.get(r.id("pmId"));
        if (pm == null || !projectsOf(u).contains(pm)) {
            throw TowerServer.err(404, "项目不存在");
        }
        JSONArray products = new JSONArray();
        JSONArray months = new JSONArray();
        JSONArray cats = new JSONArray();
        TreeMap<String, Long> byMonth = new TreeMap<>();
        Map<Category, Long> byCat = new LinkedHashMap<>();
        for (Object[] x : spending(pm.id)) {
            Order o = (Order) x[0];
            Line l = (Line) x[1];
            long money = l.price * l.num;
            products.add(TowerServer.obj("spuId", l.spuId, "spuName", l.spuName, "orderNo", o.orderNo,
                    "payTime", Store.fmt("yyyy-MM-dd HH:mm", o.paidAt), "money", money));
            byMonth.merge(Store.fmt("yyyyMM", o.paidAt), money, Long::sum);
            byCat.merge(st.group(l.categoryId), money, Long::sum);
        }
        for (Map.Entry<String, Long> e : byMonth.entrySet()) {
            months.add(TowerServer.obj("month", e.getKey(), "money", e.getValue()));
        }
        List<Map.Entry<Category, Long>> catList = new ArrayList<>(byCat.entrySet());
        catList.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        for (Map.Entry<Category, Long> e : catList) {
            cats.add(TowerServer.obj("categoryId", Integer.parseInt(e.getKey().id), "categoryName", e.getKey().name,
                    "money", e.getValue()));
        }
        return TowerServer.obj("pmId", pm.id, "pmName", pm.name, "totalAmount", pm.totalAmount,
                "usedAmount", used(pm.id), "paymentCategories", cats, "paymentMonth", months,
                "pmProductDTOS", products);
    }

    // ---- bills: type 1 purchase per goods line and delivery fee of each paid order, type 2 the
    //      refund of each for refunded orders; positive cents, newest first ------------------------

    private List<JSONObject> records(User u) {
        List<JSONObject> out = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.userId != u.id || !o.paid()) {
                continue;
            }
            Project pm = st.projects.get(o.pmId);
            for (int type = 1; type <= (o.status == 4 ? 2 : 1); type++) {
                long at = type == 1 ? o.paidAt : o.closedAt;
                List<Object[]> rows = new ArrayList<>();
                for (Line l : o.lines) {
                    rows.add(new Object[] {l.spuId, l.spuName, l.price * l.num, "goods"});
                }
                if (o.deliverFee > 0) {
                    rows.add(new Object[] {0L, "配送费", o.deliverFee, "transport"});
                }
                for (Object[] x : rows) {
                    out.add(TowerServer.obj("type", type, "kind", x[3], "money", x[2], "payTime", at,
                            "showTime", Store.fmt("yyyy-MM", at), "spuId", x[0], "spuName", x[1], "pmId", o.pmId,
                            "pmName", pm == null ? "" : pm.name, "orderNo", o.orderNo));
                }
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("payTime"), a.getLongValue("payTime")));
        return out;
    }

    private Object bill(Req r) {
        User u = r.me();
        long[] sum = new long[4]; // product, transport, refund product, refund transport
        for (JSONObject j : records(u)) {
            sum[(j.getIntValue("type") - 1) * 2 + ("goods".equals(j.getString("kind")) ? 0 : 1)]
                    += j.getLongValue("money");
        }
        return TowerServer.obj("id", u.id, "userId", u.id, "userType", 1, "productAmount", sum[0],
                "transportAmount", sum[1], "refundProductAmount", sum[2], "refundTransportAmount", sum[3],
                "totalAmount", sum[0] + sum[1] - sum[2] - sum[3]);
    }

    private Object billDetail(Req r) {
        long start = r.l("startTime", 0);
        long end = r.l("endTime", 0);
        long pmId = r.l("pmId", 0);
        List<JSONObject> hit = new ArrayList<>();
        for (JSONObject j : records(r.me())) {
            long at = j.getLongValue("payTime");
            if ((start <= 0 || at >= start) && (end <= 0 || at <= end)
                    && (pmId <= 0 || j.getLongValue("pmId") == pmId)) {
                hit.add(j);
            }
        }
        return TowerServer.arr(Catalog.page(hit, r));
    }
}
