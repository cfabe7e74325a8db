/*
 * Stand-in for the app server's procurement services: projects with their staff roles, material
 * items (details), approval, samples, bids, orders, deliveries, statistics and messages.
 *
 * Status values follow the app's screens:
 * - project status 0 not started, 1 under way, 2 halted, 3 finished (set by the project manager);
 * - project roles (personType) 1 manager, 2 quantity checker, 3 approver, 4 purchaser choosing
 *   bids, 5 order clerk, 6 consignee; the manager acts in every role;
 * - item status "2" awaiting approval, "1" rejected, "3" open for bids, "4" supplier chosen
 *   (orders and deliveries), "5" procurement complete;
 * - bid isBid "1" chosen, "0" not; order status "2" under way, "6" delivered in full;
 * - delivery status "1" not received, "2" received, "3" partly received, "4" refused.
 * Message notifyType: "1" bids, "2" winning bids, "3" orders, "4" deliveries, "5" receipts,
 * "6" audits.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.fail;
import static backend.BackendServer.fmt;
import static backend.BackendServer.num;
import static backend.BackendServer.page;
import static backend.BackendServer.round;

final class Procurement {

    private static final String[] TITLES = {"", "报价通知", "中标通知", "订单通知", "送货通知", "收货通知", "审核通知"};
    private static final String[] ROLE_FIELDS = {"", "prjectManager", "adjustUser", "adjustApplyUser", "purchaseUser",
            "orderUser", "consigneeUser"};

    private final BackendServer s;
    private final Store db;

    Procurement(BackendServer s) {
        this.s = s;
        this.db = s.db;
        projectRoutes();
        detailRoutes();
        tradeRoutes();
        statisticsRoutes();
        messageRoutes();
    }

    // ---------------------------------------------------------------- projects

    private void projectRoutes() {
        s.on("GET", "/client/project/list", r -> {
            JSONObject u = r.user();
            int type = r.qi("getType", 1);
            String c = companyOf(u);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : Store.newestFirst(db.all("projects"))) {
                if (!BackendServer.contains(p.getString("projectName"), r.q("projectName"))) continue;
                String id = p.getString("projectId");
                boolean in = type == 2 ? c != null && c.equals(p.getString("companyId"))
                        : type == 3 ? c != null && db.first("bids", b -> c.equals(b.getString("companyId"))
                        && id.equals(b.getString("projectId"))) != null
                        : !roles(u, p).isEmpty();
                if (in) out.add(projectView(p, u));
            }
            return page(out, r);
        });
        s.on("GET", "/client/project/projectByManager", r -> {
            JSONObject u = r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : Store.newestFirst(db.all("projects"))) {
                Set<Integer> roles = roles(u, p);
                if (roles.contains(1) || roles.contains(2)) {
                    JSONObject o = new JSONObject();
                    o.put("projectId", p.getString("projectId"));
                    o.put("projectName", p.getString("projectName"));
                    out.add(o);
                }
            }
            return out;
        });
        s.on("GET", "/client/project/projectPersonList/{id}", r -> {
            r.user();
            JSONObject p = project(r.arg(0));
            Map<String, JSONObject> people = new LinkedHashMap<>();
            for (Object o : persons(p)) {
                JSONObject person = personView(p, (JSONObject) o);
                people.putIfAbsent(person.getString("userId"), person);
            }
            return new ArrayList<>(people.values());
        });
        s.on("GET", "/client/project/{id}", r -> projectView(project(r.arg(0)), r.user()));
        s.on("GET", "/client/index/project/{id}", r -> projectView(project(r.arg(0)), r.user));
        s.on("GET", "/client/index/projectHomeList", r -> page(tenderProjects(r.q("projectName")), r));
        s.on("POST", "/client/project", this::createProject);
        s.on("PUT", "/client/project", r -> {
            JSONObject u = r.user();
            JSONObject p = project(r.need("projectId", "项目不存在"));
            if (!roles(u, p).contains(1)) throw fail("只有项目经理可以修改项目状态");
            int status = (int) num(r.b("status"));
            if (!BackendServer.isNumber(r.b("status")) || status < 0 || status > 3) throw fail("项目状态不正确");
            p.put("status", status);
            return null;
        });
    }

    private Object createProject(BackendServer.Req r) {
        JSONObject u = r.user();
        String c = companyOf(u);
        if (c == null) throw fail("请先加入企业");
        JSONObject p = new JSONObject();
        p.put("projectName", r.need("projectName", "请输入项目名称"));
        for (String k : new String[]{"projectSummary", "projectCode", "partaName", "provinceCode", "cityCode",
                "regionCode", "province", "city", "region", "address", "contractStartTime", "contractEndTime",
                "payType", "offerRequirement", "invoiceRequirement", "remark"}) {
            if (r.b(k) != null) p.put(k, r.b(k));
        }
        // The form sends area codes only; the names come from the server's region table.
        for (String k : new String[]{"province", "city", "region"}) {
            if (r.b(k) == null) p.put(k, s.catalog.regionName(p.getString(k + "Code")));
        }
        String money = r.b("contractMoneySum");
        if (!BackendServer.isNumber(money) || num(money) < 0) throw fail("请输入有效的合同总价");
        p.put("contractMoneySum", fmt(num(money)));
        p.put("materialRate", (int) num(r.b("materialRate")));
        p.put("manRate", (int) num(r.b("manRate")));
        int status = (int) num(r.b("status"));
        p.put("status", status < 0 || status > 3 ? 0 : status);
        JSONArray persons = new JSONArray();
        Set<String> seen = new HashSet<>();
        JSONArray posted = r.body.getJSONArray("projectPersonList");
        if (posted != null) {
            for (Object o : posted) {
                if (!(o instanceof JSONObject)) continue;
                JSONObject x = (JSONObject) o;
                String userId = firstOf(x, "userId", "personId", "id", "userCode");
                int type = (int) num(firstOf(x, "personType", "type", "userType"));
                if (db.get("users", userId) != null && type >= 1 && type <= 6 && seen.add(userId + "/" + type)) {
                    persons.add(person(userId, type));
                }
            }
        }
        if (seen.add(u.getString("userId") + "/1")) persons.add(person(u.getString("userId"), 1));
        p.put("persons", persons);
        p.put("companyId", c);
        p.put("createBy", u.getString("userId"));
        p.put("createTime", BackendServer.now());
        db.add("projects", "projectId", p);
        JSONObject o = new JSONObject();
        o.put("projectId", p.getString("projectId"));
        return o;
    }

    private static String firstOf(JSONObject o, String... keys) {
        for (String k : keys) {
            if (o.get(k) != null) return o.getString(k);
        }
        return null;
    }

    private static JSONObject person(String userId, int type) {
        JSONObject o = new JSONObject();
        o.put("userId", userId);
        o.put("personType", type);
        return o;
    }

    private JSONObject personView(JSONObject p, JSONObject person) {
        JSONObject user = db.get("users", person.getString("userId"));
        JSONObject v = new JSONObject();
        v.put("projectId", p.getString("projectId"));
        v.put("personId", p.getString("projectId") + "-" + person.getString("userId") + "-" + person.getIntValue("personType"));
        v.put("userId", person.getString("userId"));
        v.put("personType", person.getIntValue("personType"));
        v.put("userName", user == null ? "" : user.getString("nickName"));
        v.put("phonenumber", user == null ? "" : user.getString("phonenumber"));
        return v;
    }

    /** A project as OwnerProjectItem / ProjectDetail / ProjectHomeListItem read it. */
    JSONObject projectView(JSONObject p, JSONObject u) {
        JSONObject v = Store.copy(p);
        v.remove("persons");
        JSONArray list = new JSONArray();
        for (Object o : persons(p)) list.add(personView(p, (JSONObject) o));
        v.put("projectPersonList", list);
        for (int t = 1; t <= 6; t++) {
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Object o : list) {
                JSONObject x = (JSONObject) o;
                if (x.getIntValue("personType") == t) {
                    ids.add(x.getString("userId"));
                    names.add(x.getString("userName"));
                }
            }
            v.put(ROLE_FIELDS[t], String.join(",", ids));
            v.put(ROLE_FIELDS[t] + "Name", String.join("，", names));
        }
        List<JSONObject> details = detailsOf(p);
        Set<String> categories = new LinkedHashSet<>();
        Set<String> bidders = new HashSet<>();
        int open = 0;
        double act = 0;
        for (JSONObject d : details) {
            String name = s.catalog.categoryName(d.getString("category2"));
            if (name.isEmpty()) name = s.catalog.categoryName(d.getString("category1"));
            if (!name.isEmpty()) categories.add(name);
            for (JSONObject b : bidsOf(d)) bidders.add(b.getString("companyId"));
            if (open(d)) open++;
            act += receivedMoney(deliveriesOfDetail(d));
        }
        v.put("category2Name", String.join(",", categories));
        v.put("bidCompanyCount", bidders.size());
        v.put("bidDetailSum", open);
        v.put("projectBudget", fmt(budget(p)));
        v.put("projectBudgetAct", fmt(act));
        if (u != null) {
            v.put("jWaitApproveNum", count(u, p, 21));
            v.put("jWaitSelectBidNum", count(u, p, 22));
            v.put("jWaitOrderNum", count(u, p, 23));
            v.put("jWaitConsigneeNum", count(u, p, 24));
        }
        return v;
    }

    /** Projects with at least one item open for bids, newest first (the tendering centre). */
    List<JSONObject> tenderProjects(String name) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : Store.newestFirst(db.all("projects"))) {
            if (BackendServer.contains(p.getString("projectName"), name) && detailsOf(p).stream().anyMatch(this::open)) {
                out.add(projectView(p, null));
            }
        }
        return out;
    }

    private int count(JSONObject u, JSONObject p, int op) {
        int n = 0;
        for (JSONObject d : detailsOf(p)) {
            if (matches(u, p, d, op)) n++;
        }
        return n;
    }

    /** Material budget: contract total times the material percentage. */
    private static double budget(JSONObject p) {
        return num(p.get("contractMoneySum")) * num(p.get("materialRate")) / 100;
    }

    // ---------------------------------------------------------------- material items

    private void detailRoutes() {
        s.on("POST", "/client/detail", this::addDetail);
        s.on("PUT", "/client/detail", this::updateDetail);
        s.on("GET", "/client/detail/list", r -> {
            JSONObject p = project(r.q("projectId"));
            String companyId = r.q("companyId");
            boolean member = r.user != null && isMember(r.user, p);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : Store.newestFirst(detailsOf(p))) {
                String st = d.getString("status");
                if (companyId != null ? companyId.equals(chosenCompany(d))
                        : member || "3".equals(st) || "4".equals(st) || "5".equals(st)) {
                    out.add(detailView(d, r.user, !member));
                }
            }
            return page(out, r);
        });
        s.on("GET", "/client/detail/selectMyDetailById", r -> {
            JSONObject u = r.user();
            int op = r.qi("operatType", 0);
            JSONObject d = detail(r.q("detailId"));
            boolean supplier = op >= 11 && op <= 13;
            if (!supplier && !isMember(u, project(d.getString("projectId")))) throw fail("您不是该项目的成员");
            JSONObject v = detailView(d, u, supplier);
            if (op == 12 && v.get("detailBid") == null) throw fail("未找到您的报价");
            if (op == 23 && chosenBid(d) == null) throw fail("该材料尚未选标");
            JSONObject o = new JSONObject();
            o.put("detail", v);
            o.put("detailBid", v.get("detailBid"));
            o.put("orderList", v.get("orderList"));
            o.put("orderAllSum", orderAllSum(d));
            return o;
        });
        s.on("GET", "/client/detail/selectMyDetail", r -> {
            JSONObject u = r.user();
            int op = r.qi("operatType", 0);
            String projectId = r.q("projectId");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : Store.newestFirst(db.all("details"))) {
                JSONObject p = db.get("projects", d.getString("projectId"));
                if (p != null && (projectId == null || projectId.equals(p.getString("projectId"))) && matches(u, p, d, op)) {
                    out.add(detailView(d, u, op >= 11 && op <= 13));
                }
            }
            return page(out, r);
        });
        s.on("GET", "/client/detail/plantformData", r -> {
            JSONObject u = r.user();
            int[] n = new int[32];
            for (JSONObject d : db.all("details")) {
                JSONObject p = db.get("projects", d.getString("projectId"));
                if (p == null) continue;
                for (int op : new int[]{11, 12, 21, 22, 23, 24}) {
                    if (matches(u, p, d, op)) n[op]++;
                }
            }
            String c = companyOf(u);
            int waitDelivery = 0;
            for (JSONObject o : db.where("orders", o -> o.getString("companyId").equals(c))) {
                JSONObject v = orderView(o);
                if ("2".equals(v.getString("status")) && num(v.get("deliveryNumCount")) < num(o.get("orderNum"))) waitDelivery++;
            }
            JSONObject o = new JSONObject();
            o.put("jWaitApproveNum", n[21]);
            o.put("jWaitSelectBidNum", n[22]);
            o.put("jWaitOrderNum", n[23]);
            o.put("jWaitConsigneeNum", n[24]);
            o.put("gNotBidNum", n[11]);
            o.put("gBidNum", n[12]);
            o.put("gWaitDeliveryNum", waitDelivery);
            return o;
        });
        s.on("GET", "/client/detail/{id}", r -> {
            JSONObject u = r.user();
            JSONObject d = detail(r.arg(0));
            return detailView(d, u, !isMember(u, project(d.getString("projectId"))));
        });
        s.on("POST", "/client/sample", r -> {
            JSONObject u = r.user();
            JSONObject d = detail(r.need("detailId", "材料不存在"));
            memberOf(u, d);
            JSONObject x = new JSONObject();
            for (String k : new String[]{"sampleUrl", "sampleUser", "sampleTime", "sampleCode"}) x.put(k, r.b(k));
            if (x.getString("sampleTime") == null) x.put("sampleTime", BackendServer.now().substring(0, 10));
            x.put("detailId", d.getString("detailId"));
            x.put("createBy", u.getString("userId"));
            return db.add("samples", "sampleId", x).getString("sampleId");
        });
        s.on("DELETE", "/client/sample/{id}", r -> {
            JSONObject u = r.user();
            JSONObject x = db.get("samples", r.arg(0));
            if (x == null) throw fail("样品不存在");
            memberOf(u, detail(x.getString("detailId")));
            db.remove("samples", r.arg(0));
            return null;
        });
    }

    private Object addDetail(BackendServer.Req r) {
        JSONObject u = r.user();
        JSONObject p = project(r.need("projectId", "请选择项目"));
        if (!isMember(u, p)) throw fail("您不是该项目的成员");
        JSONObject d = new JSONObject();
        d.put("productName", r.need("productName", "请输入材料名称"));
        if (!BackendServer.isNumber(r.b("expectNum")) || num(r.b("expectNum")) <= 0) throw fail("请输入有效采购数量");
        String end = r.need("endTime", "请输入报价有效天数");
        String endStr;
        if (end.matches("\\d{1,4}") && Integer.parseInt(end) > 0) {
            endStr = BackendServer.format(new Date(BackendServer.millis() + Integer.parseInt(end) * 86400000L));
        } else if (end.matches("\\d{4}-\\d{2}-\\d{2}")) {
            endStr = end + " 23:59:59";
        } else {
            throw fail("请输入有效的报价天数");
        }
        for (String k : new String[]{"unit", "category1", "category2", "category3", "remark", "attachmentUrl",
                "assignCompanyId", "norms", "type", "comeTime", "carModel", "detailParam"}) {
            if (r.b(k) != null) d.put(k, r.b(k));
        }
        d.put("projectId", p.getString("projectId"));
        d.put("expectNum", num(r.b("expectNum")));
        d.put("endTime", end);
        d.put("endTimeStr", endStr);
        d.put("status", "2");
        d.put("createBy", u.getString("userId"));
        d.put("createTime", BackendServer.now());
        db.add("details", "detailId", d);
        JSONObject o = new JSONObject();
        o.put("detailId", d.getString("detailId"));
        return o;
    }

    /** Approval (status 3 agree, 1 reject with a remark) and procurement complete (status 5). */
    private Object updateDetail(BackendServer.Req r) {
        JSONObject u = r.user();
        JSONObject d = detail(r.need("detailId", "材料不存在"));
        JSONObject p = memberOf(u, d);
        int status = (int) num(r.b("status"));
        String cur = d.getString("status");
        String name = d.getString("productName");
        if (status == 1 || status == 3) {
            if (!"2".equals(cur)) throw fail("该材料不在待审批状态");
            String remark = r.b("auditRemark") == null ? "" : r.b("auditRemark").trim();
            if (status == 1 && remark.isEmpty()) throw fail("请输入审批意见");
            d.put("status", String.valueOf(status));
            d.put("auditRemark", remark);
            d.put("auditUser", u.getString("userId"));
            d.put("auditTime", BackendServer.now());
            notify(personsWith(p, 1, 2), "6", "材料【" + name + "】审批" + (status == 3 ? "已通过，开始报价" : "未通过：" + remark),
                    d.getString("detailId"));
        } else if (status == 5) {
            if (!"4".equals(cur)) throw new BackendServer.ApiError(504, "该材料尚未选定供应商，不能设为采购完成");
            if (deliveriesOfDetail(d).stream().anyMatch(x -> "1".equals(x.getString("status")))) {
                throw new BackendServer.ApiError(504, "还有未确认收货的送货单");
            }
            d.put("status", "5");
            d.put("finishTime", BackendServer.now());
        } else {
            throw fail("状态不正确");
        }
        return null;
    }

    /** Which operatType list an item belongs to for this user (see TenderingProjectListActivity). */
    private boolean matches(JSONObject u, JSONObject p, JSONObject d, int op) {
        String st = d.getString("status");
        String c = companyOf(u);
        switch (op) {
            case 11:
                return isSupplier(u) && open(d) && !c.equals(p.getString("companyId")) && myBid(d, c) == null;
            case 12: {
                JSONObject mine = c == null ? null : myBid(d, c);
                JSONObject chosen = chosenBid(d);
                return mine != null && (chosen == null || chosen == mine);
            }
            case 13:
                return c != null && c.equals(chosenCompany(d)) && !ordersOf(d).isEmpty();
            case 21:
                return hasRole(u, p, 3) && "2".equals(st);
            case 22:
                return hasRole(u, p, 4) && "3".equals(st) && !bidsOf(d).isEmpty();
            case 23:
                return hasRole(u, p, 5) && "4".equals(st);
            case 24:
                return hasRole(u, p, 6) && deliveriesOfDetail(d).stream().anyMatch(x -> "1".equals(x.getString("status")));
            case 31:
                return isMember(u, p);
            default:
                return false;
        }
    }

    /**
     * An item as ProjectItem reads it, with its project's fields, category names, bids, samples,
     * orders and deliveries. detailBid is the viewer company's own bid for supplier views and the
     * chosen bid otherwise; isBid tells whether the viewer's company won, isCompanyBid whether any
     * bid was chosen, and companyId / supplierCompnayName / bidMoney name the chosen supplier.
     */
    JSONObject detailView(JSONObject d, JSONObject u, boolean supplierView) {
        JSONObject v = Store.copy(d);
        JSONObject p = db.get("projects", d.getString("projectId"));
        if (p != null) {
            v.put("projectName", p.getString("projectName"));
            for (String[] k : new String[][]{{"provinceCode", "projectProvinceCode"}, {"cityCode", "projectCityCode"},
                    {"regionCode", "projectRegionCode"}, {"province", "projectProvinceName"}, {"city", "projectCityName"},
                    {"region", "projectRegionName"}, {"address", "projectAddress"}, {"provinceCode", "provinceCode"},
                    {"cityCode", "cityCode"}, {"province", "provinceName"}, {"city", "cityName"},
                    {"contractStartTime", "contractStartTime"}, {"contractEndTime", "contractEndTime"},
                    {"payType", "payType"}, {"offerRequirement", "offerRequirement"},
                    {"invoiceRequirement", "invoiceRequirement"}}) {
                v.put(k[1], p.get(k[0]));
            }
        }
        for (int i = 1; i <= 3; i++) {
            String cat = d.getString("category" + i);
            if (cat != null && cat.matches("\\d{1,9}")) v.put("category" + i, Integer.parseInt(cat));
            else v.remove("category" + i);
            v.put("categroyName" + i, s.catalog.categoryName(cat));
        }
        List<JSONObject> bids = bidsOf(d);
        JSONObject chosen = chosenBid(d);
        String c = u == null ? null : companyOf(u);
        JSONObject mine = c == null ? null : myBid(d, c);
        Set<String> bidders = new HashSet<>();
        for (JSONObject b : bids) bidders.add(b.getString("companyId"));
        v.put("bidCompanyCount", bidders.size());
        v.put("isCompanyBid", chosen != null ? 1 : 0);
        v.put("isBid", chosen != null && chosen == mine ? 1 : 0);
        v.put("myBidMoney", mine == null ? "0" : mine.getString("bidMoney"));
        if (chosen != null) {
            v.put("companyId", chosen.getString("companyId"));
            v.put("supplierCompnayName", companyName(chosen.getString("companyId")));
            v.put("bidMoney", num(chosen.get("bidMoney")));
            v.put("expectMoney", fmt(num(chosen.get("bidMoney")) * num(d.get("expectNum"))));
        }
        JSONObject shown = supplierView ? mine : chosen;
        if (shown != null) v.put("detailBid", offerView(shown, d));
        bids.sort((a, b) -> Double.compare(num(a.get("bidMoney")), num(b.get("bidMoney"))));
        JSONArray bidList = new JSONArray();
        for (JSONObject b : bids) bidList.add(bidItem(b));
        v.put("bidList", bidList);
        v.put("sampleList", db.where("samples", x -> d.getString("detailId").equals(x.getString("detailId"))));
        JSONArray orders = new JSONArray();
        for (JSONObject o : ordersOf(d)) orders.add(orderView(o));
        v.put("orderList", orders);
        List<JSONObject> dels = deliveriesOfDetail(d);
        v.put("deliveryList", Store.array(dels));
        v.put("deliveryNum", fmt(shipped(dels)));
        v.put("actNum", fmt(received(dels)));
        v.put("actMoney", fmt(receivedMoney(dels)));
        return v;
    }

    /** A bid as OfferDetailItem reads it (numeric ids, total = unit price times quantity). */
    private JSONObject offerView(JSONObject b, JSONObject d) {
        JSONObject v = bidItem(b);
        v.put("bidId", Integer.parseInt(b.getString("bidId")));
        v.put("bidUser", Integer.parseInt(b.getString("bidUser")));
        v.put("isBid", Integer.parseInt(b.getString("isBid")));
        v.put("sumMoney", fmt(num(b.get("bidMoney")) * num(d.get("expectNum"))));
        return v;
    }

    /** A bid row as ProjectItem.BidItem reads it. */
    private JSONObject bidItem(JSONObject b) {
        JSONObject v = Store.copy(b);
        JSONObject c = db.get("companies", b.getString("companyId"));
        v.put("supplierCompnayName", c == null ? "" : c.getString("companyName"));
        v.put("provinceName", c == null ? "" : c.getString("province"));
        v.put("cityName", c == null ? "" : c.getString("city"));
        return v;
    }

    /** An order with its shipped and received quantities; it is complete once all is received. */
    private JSONObject orderView(JSONObject o) {
        JSONObject v = Store.copy(o);
        List<JSONObject> dels = db.where("deliveries", x -> o.getString("orderId").equals(x.getString("orderId")));
        double received = received(dels);
        v.put("deliveryNumCount", fmt(shipped(dels)));
        v.put("actNumCount", fmt(received));
        v.put("status", received >= num(o.get("orderNum")) ? "6" : "2");
        JSONObject user = db.get("users", o.getString("orderUser"));
        v.put("orderUserName", user == null ? "" : user.getString("nickName"));
        return v;
    }

    private JSONObject orderAllSum(JSONObject d) {
        double ordered = 0;
        for (JSONObject o : ordersOf(d)) ordered += num(o.get("orderNum"));
        List<JSONObject> dels = deliveriesOfDetail(d);
        double waiting = 0;
        for (JSONObject x : dels) {
            if ("1".equals(x.getString("status"))) waiting += num(x.get("deliveryNum"));
        }
        JSONObject o = new JSONObject();
        o.put("orderNumSum", fmt(ordered));
        o.put("deliveryNumSum", fmt(shipped(dels)));
        o.put("actNumSum", fmt(received(dels)));
        o.put("wDeliveryNumSum", fmt(waiting));
        return o;
    }

    // ---------------------------------------------------------------- bids, orders, deliveries

    private void tradeRoutes() {
        s.on("POST", "/client/bid/addCheck", r -> {
            checkBid(r.user(), detail(r.need("detailId", "材料不存在")));
            return null;
        });
        s.on("POST", "/client/bid", r -> {
            JSONObject u = r.user();
            JSONObject d = detail(r.need("detailId", "材料不存在"));
            checkBid(u, d);
            if (!BackendServer.isNumber(r.b("bidMoney")) || num(r.b("bidMoney")) <= 0) throw fail("请输入有效单价");
            JSONObject b = new JSONObject();
            b.put("contactName", r.need("contactName", "请输入联系人"));
            b.put("contactPhone", r.need("contactPhone", "请输入联系方式"));
            b.put("attachmentUrl", r.b("attachmentUrl") == null ? "" : r.b("attachmentUrl"));
            b.put("remark", r.b("remark") == null ? "" : r.b("remark"));
            b.put("bidMoney", fmt(num(r.b("bidMoney"))));
            b.put("initBidMoney", b.getString("bidMoney"));
            b.put("detailId", d.getString("detailId"));
            b.put("projectId", d.getString("projectId"));
            b.put("companyId", companyOf(u));
            b.put("bidUser", u.getString("userId"));
            b.put("bidTime", BackendServer.now());
            b.put("isBid", "0");
            db.add("bids", "bidId", b);
            JSONObject p = project(d.getString("projectId"));
            notify(personsWith(p, 1, 4), "1", "材料【" + d.getString("productName") + "】收到【"
                    + companyName(companyOf(u)) + "】的报价：" + b.getString("bidMoney"), d.getString("detailId"));
            JSONObject o = new JSONObject();
            o.put("bidId", b.getString("bidId"));
            return o;
        });
        s.on("PUT", "/client/bid", this::updateBid);
        s.on("GET", "/client/bid/{id}", r -> {
            JSONObject u = r.user();
            JSONObject b = bid(r.arg(0));
            JSONObject d = detail(b.getString("detailId"));
            JSONObject o = new JSONObject();
            o.put("detail", detailView(d, u, false));
            o.put("company", s.catalog.supplierView(db.get("companies", b.getString("companyId"))));
            o.put("detailBid", offerView(b, d));
            return o;
        });
        s.on("POST", "/client/order", this::addOrder);
        s.on("GET", "/client/order/{id}", r -> {
            JSONObject u = r.user();
            JSONObject o = db.get("orders", r.arg(0));
            if (o == null) throw fail("订单不存在");
            JSONObject d = detail(o.getString("detailId"));
            boolean member = isMember(u, project(d.getString("projectId")));
            if (!member && !o.getString("companyId").equals(companyOf(u))) throw fail("无权查看该订单");
            JSONObject v = new JSONObject();
            v.put("detail", detailView(d, u, !member));
            v.put("order", orderView(o));
            v.put("deliveries", db.where("deliveries", x -> o.getString("orderId").equals(x.getString("orderId"))));
            return v;
        });
        s.on("POST", "/client/delivery", this::addDelivery);
        s.on("PUT", "/client/delivery", this::confirmDelivery);
        s.on("GET", "/client/delivery/{id}", r -> {
            JSONObject u = r.user();
            JSONObject x = delivery(r.arg(0));
            JSONObject d = detail(x.getString("detailId"));
            boolean member = isMember(u, project(d.getString("projectId")));
            if (!member && !x.getString("companyId").equals(companyOf(u))) throw fail("无权查看该送货单");
            JSONObject v = new JSONObject();
            JSONObject c = db.get("companies", x.getString("companyId"));
            v.put("company", c == null ? null : s.accounts.companyView(c));
            v.put("detail", detailView(d, u, !member));
            v.put("delivery", Store.copy(x));
            v.put("order", orderView(db.get("orders", x.getString("orderId"))));
            return v;
        });
    }

    /** The add-check: a certified supplier, not on its own project, item open, no earlier bid. */
    private void checkBid(JSONObject u, JSONObject d) {
        if (!isSupplier(u)) throw fail("只有认证通过的供应商可以报价");
        JSONObject p = project(d.getString("projectId"));
        if (companyOf(u).equals(p.getString("companyId"))) throw fail("不能对本企业的项目报价");
        if (!"3".equals(d.getString("status"))) throw fail("该材料当前不接受报价");
        if (!open(d)) throw fail("报价已截止");
        if (myBid(d, companyOf(u)) != null) throw fail("您已报价，可在我的报价中修改");
    }

    /** isBid 1: the owner chooses this bid; otherwise the supplier changes its price. */
    private Object updateBid(BackendServer.Req r) {
        JSONObject u = r.user();
        JSONObject b = bid(r.need("bidId", "报价不存在"));
        JSONObject d = detail(b.getString("detailId"));
        JSONObject p = project(d.getString("projectId"));
        boolean decided = !"3".equals(d.getString("status")) || chosenBid(d) != null;
        if ((int) num(r.b("isBid")) == 1) {
            if (!isMember(u, p)) throw fail("您不是该项目的成员");
            if (decided) throw fail("该材料已选标");
            b.put("isBid", "1");
            b.put("selectTime", BackendServer.now());
            d.put("status", "4");
            notify(staffIds(b.getString("companyId")), "2", "您对【" + p.getString("projectName") + "】材料【"
                    + d.getString("productName") + "】的报价已中标", d.getString("detailId"));
        } else {
            if (!b.getString("companyId").equals(companyOf(u))) throw fail("只能修改本企业的报价");
            if (decided) throw fail("已选标，报价不能修改");
            if (!BackendServer.isNumber(r.b("bidMoney")) || num(r.b("bidMoney")) <= 0) throw fail("请输入有效单价");
            b.put("bidMoney", fmt(num(r.b("bidMoney"))));
            b.put("updateTime", BackendServer.now());
        }
        return null;
    }

    private Object addOrder(BackendServer.Req r) {
        JSONObject u = r.user();
        JSONObject d = detail(r.need("detailId", "材料不存在"));
        JSONObject p = memberOf(u, d);
        if (!"4".equals(d.getString("status"))) throw fail("该材料尚未选定供应商或已采购完成");
        if (!BackendServer.isNumber(r.b("orderNum")) || num(r.b("orderNum")) <= 0) throw fail("请输入下单数量");
        if (!BackendServer.isNumber(r.b("actMoney")) || num(r.b("actMoney")) < 0) throw fail("请输入下单价格");
        JSONObject o = new JSONObject();
        o.put("deliveryTime", r.need("deliveryTime", "请选择发货时间"));
        o.put("deliveryAddr", r.need("deliveryAddr", "请输入详细地址"));
        for (String k : new String[]{"contactName", "contactPhone", "attachmentUrl", "remark"}) {
            o.put(k, r.b(k) == null ? "" : r.b(k));
        }
        o.put("deliveryPerson", o.getString("contactName"));
        o.put("deliveryPhone", o.getString("contactPhone"));
        o.put("orderNum", fmt(num(r.b("orderNum"))));
        o.put("actMoney", fmt(num(r.b("actMoney"))));
        o.put("detailId", d.getString("detailId"));
        o.put("projectId", p.getString("projectId"));
        o.put("companyId", chosenCompany(d));
        o.put("orderUser", u.getString("userId"));
        o.put("orderTime", BackendServer.now());
        db.add("orders", "orderId", o);
        notify(staffIds(o.getString("companyId")), "3", "【" + p.getString("projectName") + "】下单材料【"
                + d.getString("productName") + "】" + o.getString("orderNum") + nz(d.getString("unit")), o.getString("orderId"));
        JSONObject v = new JSONObject();
        v.put("orderId", o.getString("orderId"));
        return v;
    }

    private Object addDelivery(BackendServer.Req r) {
        JSONObject u = r.user();
        JSONObject o = db.get("orders", r.need("orderId", "订单不存在"));
        if (o == null) throw fail("订单不存在");
        if (!o.getString("companyId").equals(companyOf(u))) throw fail("只能为本企业的订单发货");
        JSONObject d = detail(o.getString("detailId"));
        if ("5".equals(d.getString("status"))) throw fail("该材料已采购完成");
        if (!BackendServer.isNumber(r.b("deliveryNum")) || num(r.b("deliveryNum")) <= 0) throw fail("请输入发货数量");
        JSONObject x = new JSONObject();
        for (String k : new String[]{"deliveryName", "deliveryTel", "deliveryCarNumber", "deliveryRemark",
                "deliveryAttachmentUrl"}) {
            x.put(k, r.b(k) == null ? "" : r.b(k));
        }
        x.put("deliveryNum", fmt(num(r.b("deliveryNum"))));
        x.put("orderId", o.getString("orderId"));
        x.put("detailId", d.getString("detailId"));
        x.put("projectId", d.getString("projectId"));
        x.put("companyId", o.getString("companyId"));
        x.put("deliveryUser", u.getString("userId"));
        x.put("deliveryTime", BackendServer.now());
        x.put("status", "1");
        x.put("actNum", "0");
        x.put("actMoney", "0");
        db.add("deliveries", "deliveryId", x);
        notify(personsWith(project(d.getString("projectId")), 1, 6), "4", "材料【" + d.getString("productName")
                + "】已发货" + x.getString("deliveryNum") + nz(d.getString("unit")) + "，请确认收货", x.getString("deliveryId"));
        JSONObject v = new JSONObject();
        v.put("deliveryId", x.getString("deliveryId"));
        return v;
    }

    /** status 2 received (3 when less than shipped arrived), 4 refused. */
    private Object confirmDelivery(BackendServer.Req r) {
        JSONObject u = r.user();
        JSONObject x = delivery(r.need("deliveryId", "送货单不存在"));
        JSONObject d = detail(x.getString("detailId"));
        memberOf(u, d);
        if (!"1".equals(x.getString("status"))) throw fail("该送货单已处理");
        String st = r.b("status");
        if ("2".equals(st)) {
            if (!BackendServer.isNumber(r.b("actNum")) || num(r.b("actNum")) < 0) throw fail("请输入实收数量");
            if (!BackendServer.isNumber(r.b("actMoney")) || num(r.b("actMoney")) < 0) throw fail("请输入实收金额");
            x.put("actNum", fmt(num(r.b("actNum"))));
            x.put("actMoney", fmt(num(r.b("actMoney"))));
            x.put("status", num(r.b("actNum")) < num(x.get("deliveryNum")) ? "3" : "2");
            x.put("consigneeTime", r.b("consigneeTime"));
        } else if ("4".equals(st)) {
            x.put("status", "4");
        } else {
            throw fail("请选择收货结果");
        }
        x.put("consigneeRemark", r.b("consigneeRemark"));
        x.put("consigneeAttachmentUrl", r.b("consigneeAttachmentUrl"));
        x.put("consigneeUser", u.getString("userId"));
        x.put("confirmTime", BackendServer.now());
        notify(staffIds(x.getString("companyId")), "5", "材料【" + d.getString("productName") + "】的送货单"
                + ("4".equals(st) ? "被拒收" : "已确认收货，实收" + x.getString("actNum") + nz(d.getString("unit"))),
                x.getString("deliveryId"));
        return null;
    }

    // ---------------------------------------------------------------- statistics

    private void statisticsRoutes() {
        s.on("GET", "/client/project/statisticsDataById/{id}", r -> {
            JSONObject u = r.user();
            JSONObject p = project(r.arg(0));
            if (!isMember(u, p)) throw fail("您不是该项目的成员");
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (JSONObject d : detailsOf(p)) {
                String name = s.catalog.categoryName(d.getString("category1"));
                double[] a = sums.computeIfAbsent(name.isEmpty() ? "其他" : name, k -> new double[3]);
                List<JSONObject> dels = deliveriesOfDetail(d);
                a[0] += received(dels);
                a[1] += shipped(dels);
                String st = d.getString("status");
                if ("3".equals(st) || "4".equals(st)) {
                    double ordered = 0;
                    for (JSONObject o : ordersOf(d)) ordered += num(o.get("orderNum"));
                    a[2] += Math.max(0, num(d.get("expectNum")) - ordered);
                }
            }
            List<JSONObject> out = new ArrayList<>();
            for (Map.Entry<String, double[]> e : sums.entrySet()) {
                JSONObject o = new JSONObject();
                o.put("categoryName", e.getKey());
                o.put("actSum", fmt(e.getValue()[0]));
                o.put("deliverySum", fmt(e.getValue()[1]));
                o.put("waitOrderSum", fmt(e.getValue()[2]));
                out.add(o);
            }
            return out;
        });
        s.on("GET", "/client/project/statisticsData/{year}", r -> {
            int[] counts = new int[4];
            double budget = 0;
            double act = 0;
            for (JSONObject p : yearProjects(r.user(), r.arg(0))) {
                int st = p.getIntValue("status");
                if (st >= 0 && st <= 3) counts[st]++;
                budget += budget(p);
                act += projectReceived(p);
            }
            JSONObject o = figures(budget, act);
            for (int i = 0; i < 4; i++) o.put("count" + i, counts[i]);
            return o;
        });
        s.on("GET", "/client/project/statisticsList/{year}", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : Store.newestFirst(yearProjects(r.user(), r.arg(0)))) {
                JSONObject o = figures(budget(p), projectReceived(p));
                o.put("projectId", p.getString("projectId"));
                o.put("projectName", p.getString("projectName"));
                o.put("status", p.getIntValue("status"));
                out.add(o);
            }
            return page(out, r);
        });
        s.on("GET", "/client/bid/statisticsData/{year}", r -> {
            JSONObject u = r.user();
            String c = companyOf(u);
            if (c == null) throw fail("请先加入企业");
            String year = r.arg(0);
            int won = 0;
            int lost = 0;
            double wonSum = 0;
            List<JSONObject> bids = db.where("bids", b -> c.equals(b.getString("companyId"))
                    && b.getString("bidTime").startsWith(year));
            for (JSONObject b : bids) {
                JSONObject d = db.get("details", b.getString("detailId"));
                JSONObject chosen = d == null ? null : chosenBid(d);
                if (chosen == b) {
                    won++;
                    wonSum += num(b.get("bidMoney")) * num(d.get("expectNum"));
                } else if (chosen != null) {
                    lost++;
                }
            }
            Map<String, Double> byCategory = new LinkedHashMap<>();
            double act = 0;
            for (JSONObject x : db.where("deliveries", x -> c.equals(x.getString("companyId"))
                    && x.getString("confirmTime") != null && x.getString("confirmTime").startsWith(year))) {
                if (!"2".equals(x.getString("status")) && !"3".equals(x.getString("status"))) continue;
                JSONObject d = db.get("details", x.getString("detailId"));
                String name = d == null ? "" : s.catalog.categoryName(d.getString("category1"));
                byCategory.merge(name.isEmpty() ? "其他" : name, num(x.get("actMoney")), Double::sum);
                act += num(x.get("actMoney"));
            }
            JSONArray categories = new JSONArray();
            for (Map.Entry<String, Double> e : byCategory.entrySet()) {
                JSONObject o = new JSONObject();
                o.put("categoryName", e.getKey());
                o.put("actSum", round(e.getValue(), 2));
                categories.add(o);
            }
            JSONObject o = new JSONObject();
            o.put("bidCount", bids.size());
            o.put("isBidCount", won);
            o.put("noBidCount", lost);
            o.put("isBidSum", round(wonSum, 2));
            o.put("actSum", round(act, 2));
            o.put("categoryList", categories);
            return o;
        });
    }

    /** The user's company projects created in the given year. */
    private List<JSONObject> yearProjects(JSONObject u, String year) {
        String c = companyOf(u);
        if (c == null) throw fail("请先加入企业");
        return db.where("projects", p -> c.equals(p.getString("companyId")) && p.getString("createTime").startsWith(year));
    }

    private double projectReceived(JSONObject p) {
        double act = 0;
        for (JSONObject d : detailsOf(p)) act += receivedMoney(deliveriesOfDetail(d));
        return act;
    }

    /** Budget, received and surplus in units of ten thousand yuan, surplus share in percent. */
    private static JSONObject figures(double budget, double act) {
        JSONObject o = new JSONObject();
        o.put("detailBudgetSum", round(budget / 10000, 2));
        o.put("detailPracticalSum", round(act / 10000, 2));
        o.put("detailSurplus", round((budget - act) / 10000, 2));
        o.put("detailSurplusPer", budget > 0 ? round((budget - act) / budget * 100, 1) : 0.0);
        return o;
    }

    // ---------------------------------------------------------------- messages

    private void messageRoutes() {
        s.on("GET", "/client/message/mainList", r -> {
            String me = r.user().getString("userId");
            Map<String, JSONObject> kinds = new LinkedHashMap<>();
            for (JSONObject m : Store.newestFirst(db.where("messages", m -> me.equals(m.getString("userId"))))) {
                JSONObject k = kinds.get(m.getString("notifyType"));
                if (k == null) {
                    k = new JSONObject();
                    for (String f : new String[]{"notifyKind", "notifyType", "title", "content", "createTime"}) k.put(f, m.get(f));
                    k.put("notRead", 0);
                    kinds.put(m.getString("notifyType"), k);
                }
                if (m.getIntValue("isread") == 0) k.put("notRead", k.getIntValue("notRead") + 1);
            }
            return new ArrayList<>(kinds.values());
        });
        s.on("GET", "/client/message/list", r -> {
            String me = r.user().getString("userId");
            String type = r.q("notifyType");
            List<JSONObject> shown = page(Store.newestFirst(db.where("messages", m -> me.equals(m.getString("userId"))
                    && (type == null || type.equals(m.getString("notifyType"))))), r);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : shown) {
                out.add(Store.copy(m));
                m.put("isread", 1);
            }
            return out;
        });
        s.on("GET", "/client/message/messageNoReadCount", r -> {
            String me = r.user().getString("userId");
            return db.where("messages", m -> me.equals(m.getString("userId")) && m.getIntValue("isread") == 0).size();
        });
    }

    /** Leaves one message per user; the list marks them read once shown. */
    void notify(List<String> userIds, String type, String content, String targetId) {
        for (String id : new LinkedHashSet<>(userIds)) {
            JSONObject m = new JSONObject();
            m.put("userId", id);
            m.put("notifyType", type);
            m.put("notifyKind", type);
            m.put("title", TITLES[Integer.parseInt(type)]);
            m.put("content", content);
            m.put("targetId", targetId);
            m.put("isread", 0);
            m.put("createTime", BackendServer.now());
            db.add("messages", "id", m);
        }
    }

    // ---------------------------------------------------------------- lookups

    private JSONObject project(String id) {
        JSONObject p = db.get("projects", id);
        if (p == null) throw fail("项目不存在");
        return p;
    }

    private JSONObject detail(String id) {
        JSONObject d = db.get("details", id);
        if (d == null) throw fail("材料不存在");
        return d;
    }

    private JSONObject bid(String id) {
        JSONObject b = db.get("bids", id);
        if (b == null) throw fail("报价不存在");
        return b;
    }

    private JSONObject delivery(String id) {
        JSONObject x = db.get("deliveries", id);
        if (x == null) throw fail("送货单不存在");
        return x;
    }

    /** The item's project, when the user belongs to it. */
    private JSONObject memberOf(JSONObject u, JSONObject d) {
        JSONObject p = project(d.getString("projectId"));
        if (!isMember(u, p)) throw fail("您不是该项目的成员");
        return p;
    }

    private String companyName(String id) {
        JSONObject c = db.get("companies", id);
        return c == null ? "" : c.getString("companyName");
    }

    /** The user's company once certified membership holds, else null. */
    private static String companyOf(JSONObject u) {
        return u != null && u.getIntValue("auditStatus") == 1 ? u.getString("companyId") : null;
    }

    private boolean isSupplier(JSONObject u) {
        JSONObject c = db.get("companies", companyOf(u));
        return c != null && c.getIntValue("companyType") == 1 && "3".equals(c.getString("auditStatus"));
    }

    private static JSONArray persons(JSONObject p) {
        JSONArray a = p.getJSONArray("persons");
        return a == null ? new JSONArray() : a;
    }

    private static Set<Integer> roles(JSONObject u, JSONObject p) {
        Set<Integer> out = new HashSet<>();
        for (Object o : persons(p)) {
            JSONObject x = (JSONObject) o;
            if (u.getString("userId").equals(x.getString("userId"))) out.add(x.getIntValue("personType"));
        }
        return out;
    }

    private static boolean hasRole(JSONObject u, JSONObject p, int type) {
        Set<Integer> roles = roles(u, p);
        return roles.contains(type) || roles.contains(1);
    }

    /** A project person, or a certified member of the owning company. */
    private static boolean isMember(JSONObject u, JSONObject p) {
        String c = companyOf(u);
        return !roles(u, p).isEmpty() || c != null && c.equals(p.getString("companyId"));
    }

    private static List<String> personsWith(JSONObject p, int... types) {
        List<String> out = new ArrayList<>();
        for (Object o : persons(p)) {
            JSONObject x = (JSONObject) o;
            for (int t : types) {
                if (x.getIntValue("personType") == t) out.add(x.getString("userId"));
            }
        }
        return out;
    }

    private List<String> staffIds(String companyId) {
        List<String> out = new ArrayList<>();
        for (JSONObject m : s.accounts.staff(companyId)) out.add(m.getString("userId"));
        return out;
    }

    private List<JSONObject> detailsOf(JSONObject p) {
        return db.where("details", d -> p.getString("projectId").equals(d.getString("projectId")));
    }

    private List<JSONObject> bidsOf(JSONObject d) {
        return db.where("bids", b -> d.getString("detailId").equals(b.getString("detailId")));
    }

    private JSONObject chosenBid(JSONObject d) {
        return db.first("bids", b -> d.getString("detailId").equals(b.getString("detailId")) && "1".equals(b.getString("isBid")));
    }

    private String chosenCompany(JSONObject d) {
        JSONObject b = chosenBid(d);
        return b == null ? null : b.getString("companyId");
    }

    private JSONObject myBid(JSONObject d, String companyId) {
        return db.first("bids", b -> d.getString("detailId").equals(b.getString("detailId"))
                && b.getString("companyId").equals(companyId));
    }

    private List<JSONObject> ordersOf(JSONObject d) {
        return db.where("orders", o -> d.getString("detailId").equals(o.getString("detailId")));
    }

    private List<JSONObject> deliveriesOfDetail(JSONObject d) {
        return db.where("deliveries", x -> d.getString("detailId").equals(x.getString("detailId")));
    }

    /** Open for bids: approved and before its closing time. */
    private boolean open(JSONObject d) {
        return "3".equals(d.getString("status")) && d.getString("endTimeStr").compareTo(BackendServer.now()) >= 0;
    }

    private static double shipped(List<JSONObject> dels) {
        double n = 0;
        for (JSONObject x : dels) {
            if (!"4".equals(x.getString("status"))) n += num(x.get("deliveryNum"));
        }
        return n;
    }

    private static double received(List<JSONObject> dels) {
        double n = 0;
        for (JSONObject x : dels) {
            if ("2".equals(x.getString("status")) || "3".equals(x.getString("status"))) n += num(x.get("actNum"));
        }
        return n;
    }

    private static double receivedMoney(List<JSONObject> dels) {
        double n = 0;
        for (JSONObject x : dels) {
            if ("2".equals(x.getString("status")) || "3".equals(x.getString("status"))) n += num(x.get("actMoney"));
        }
        return n;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
