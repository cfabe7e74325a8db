/*
 * Stand-in for the app server's catalogue and shop services: categories, area names, configuration lists,
 * banners, supplier shops and products (read from stubs/data/catalog.json, with a small picture
 * made for each image key it names), the home and shop index pages, loans and feedback.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static backend.BackendServer.fail;

final class Catalog {

    private final BackendServer s;
    private final Store db;

    Catalog(BackendServer s) {
        this.s = s;
        this.db = s.db;
        s.on("GET", "/client/category/list", r -> children("0"));
        s.on("GET", "/client/config/list", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : db.where("configs", c -> r.q("type") == null || r.q("type").equals(c.getString("type")))) {
                out.add(Store.copy(c));
            }
            return out;
        });
        s.on("GET", "/client/index/indexData", r -> {
            JSONObject o = new JSONObject();
            o.put("APPSlideshows", banners());
            List<JSONObject> projects = s.flow.tenderProjects(null);
            o.put("projectList", projects.subList(0, Math.min(5, projects.size())));
            return o;
        });
        s.on("GET", "/client/index/supplierList", r -> BackendServer.page(suppliers(r.q("companyName")), r));
        s.on("GET", "/client/shop/shopIndexData", r -> {
            JSONObject o = new JSONObject();
            List<JSONObject> sup = suppliers(null);
            o.put("supplierList", sup.subList(0, Math.min(10, sup.size())));
            List<JSONObject> featured = new ArrayList<>();
            for (JSONObject p : products()) {
                if ("1".equals(p.getString("isShowFlg"))) featured.add(productItem(p));
            }
            o.put("productlist", featured);
            return o;
        });
        s.on("GET", "/client/shop/product/list", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : products()) {
                if ((r.q("companyId") == null || r.q("companyId").equals(p.getString("companyId")))
                        && (r.q("category1") == null || r.q("category1").equals(p.getString("category1")))
                        && BackendServer.contains(p.getString("productName"), r.q("productName"))) {
                    out.add(productItem(p));
                }
            }
            return BackendServer.page(out, r);
        });
        s.on("GET", "/client/shop/product/{id}", r -> {
            JSONObject p = db.get("products", r.arg(0));
            if (p == null || "2".equals(p.getString("isPutWay"))) throw fail("商品不存在或已下架");
            JSONObject v = Store.copy(p);
            v.put("categoryName1", categoryName(p.getString("category1")));
            v.put("categoryName2", categoryName(p.getString("category2")));
            if (v.getString("productImg") == null) v.put("productImg", p.getString("productCoverImg"));
            if (v.get("paramList") == null) v.put("paramList", new JSONArray());
            JSONObject o = new JSONObject();
            o.put("product", v);
            o.put("company", supplierView(db.get("companies", p.getString("companyId"))));
            return o;
        });
        s.on("GET", "/client/shop/company/{id}", r -> {
            JSONObject c = db.get("companies", r.arg(0));
            if (c == null || !"3".equals(c.getString("auditStatus"))) throw fail("店铺不存在");
            return supplierView(c);
        });
        s.on("GET", "/client/loans/list", r -> {
            JSONObject u = r.user();
            String company = u.getIntValue("auditStatus") == 1 ? u.getString("companyId") : null;
            List<JSONObject> out = db.where("loans", l -> company != null ? company.equals(l.getString("companyId"))
                    : u.getString("userId").equals(l.getString("userId")));
            return BackendServer.page(Store.newestFirst(out), r);
        });
        s.on("POST", "/client/loans", r -> {
            JSONObject u = r.user();
            if (r.body.isEmpty()) throw fail("请填写借款信息");
            JSONObject l = Store.copy(r.body);
            l.remove("loansId");
            boolean member = u.getIntValue("auditStatus") == 1;
            JSONObject c = member ? db.get("companies", u.getString("companyId")) : null;
            l.put("userId", u.getString("userId"));
            l.put("companyId", c == null ? "" : c.getString("companyId"));
            l.put("companyName", c == null ? "" : c.getString("companyName"));
            l.put("createTime", BackendServer.now());
            return db.add("loans", "loansId", l).getString("loansId");
        });
        s.on("POST", "/client/feedback", r -> {
            JSONObject u = r.user();
            JSONObject f = new JSONObject();
            f.put("content", r.need("content", "请输入您的意见反馈内容"));
            f.put("feedbackType", r.b("feedbackType"));
            f.put("userId", u.getString("userId"));
            f.put("createTime", BackendServer.now());
            db.add("feedback", "feedbackId", f);
            r.msg = "感谢您的反馈";
            return null;
        });
    }

    /** Loads the catalogue rows and makes a picture for every image key they name. */
    void load(JSONObject data) {
        for (String table : new String[]{"categories:categoryId", "configs:configId", "banners:id",
                "companies:companyId", "products:id", "regions:code"}) {
            String[] t = table.split(":");
            JSONArray rows = data.getJSONArray(t[0]);
            if (rows == null) continue;
            for (Object o : rows) db.add(t[0], t[1], (JSONObject) o);
        }
        // The image host also holds the cover the app shares its pages with when they have none.
        picture("mini-index-share.png");
        for (JSONObject b : db.all("banners")) picture(b.getString("image"));
        for (JSONObject c : db.all("companies")) picture(c.getString("companyImgUrl"));
        for (JSONObject p : db.all("products")) {
            picture(p.getString("productCoverImg"));
            picture(p.getString("productImg"));
        }
    }

    private void picture(String keys) {
        if (keys == null) return;
        for (String key : keys.split(",")) {
            if (!key.isEmpty()) s.putFile(key, png(0x808080 | (key.hashCode() & 0x7f7f7f)), "image/png");
        }
    }

    /** A 16x16 PNG of one colour. */
    private static byte[] png(int rgb) {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            raw.writeTo(z);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    String categoryName(String id) {
        JSONObject c = db.get("categories", id);
        return c == null ? "" : c.getString("categoryName");
    }

    /** Province, city or district name for its area code ("" when unknown). */
    String regionName(String code) {
        JSONObject r = code == null ? null : db.get("regions", code);
        return r == null ? "" : r.getString("name");
    }

    /** The category tree as OperatingItem reads it: categoryId, categoryName, children. */
    private List<JSONObject> children(String parent) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : db.where("categories", c -> parent.equals(c.getString("parentId")))) {
            JSONObject v = new JSONObject();
            v.put("categoryId", c.getString("categoryId"));
            v.put("categoryName", c.getString("categoryName"));
            v.put("children", children(c.getString("categoryId")));
            out.add(v);
        }
        return out;
    }

    /** Banners whose show window (10-digit second stamps, when set) includes now. */
    private List<JSONObject> banners() {
        long now = BackendServer.millis() / 1000;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : db.all("banners")) {
            String start = b.getString("startTime");
            String end = b.getString("endTime");
            if (start != null && !start.isEmpty() && BackendServer.num(start) > now) continue;
            if (end != null && !end.isEmpty() && BackendServer.num(end) < now) continue;
            out.add(Store.copy(b));
        }
        return out;
    }

    private List<JSONObject> products() {
        return db.where("products", p -> !"2".equals(p.getString("isPutWay"))
                && db.get("companies", p.getString("companyId")) != null);
    }

    private static JSONObject productItem(JSONObject p) {
        JSONObject v = new JSONObject();
        for (String k : new String[]{"id", "productCode", "productName", "category1", "category2", "category3",
                "category4", "productSummary", "productInformationPrice", "productMinPrice", "productMaxPrice",
                "productMemo", "productCoverImg", "companyId", "unit"}) {
            if (p.get(k) != null) v.put(k, p.get(k));
        }
        return v;
    }

    /** Certified suppliers (companyType 1), optionally filtered by name. */
    private List<JSONObject> suppliers(String name) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.newestFirst(db.where("companies", c -> c.getIntValue("companyType") == 1
                && "3".equals(c.getString("auditStatus")) && BackendServer.contains(c.getString("companyName"), name)))) {
            out.add(supplierView(c));
        }
        return out;
    }

    /** A shop as SupplierCompanyListItem reads it, with a few of its products as pictures. */
    JSONObject supplierView(JSONObject c) {
        if (c == null) return null;
        JSONObject v = s.accounts.companyView(c);
        v.remove("adminAccount");
        JSONArray list = new JSONArray();
        for (JSONObject p : products()) {
            if (c.getString("companyId").equals(p.getString("companyId")) && list.size() < 5) {
                JSONObject img = new JSONObject();
                img.put("id", p.getString("id"));
                img.put("productName", p.getString("productName"));
                img.put("productCoverImg", p.getString("productCoverImg"));
                list.add(img);
            }
        }
        v.put("productList", list);
        return v;
    }

    String addProduct(String companyId, JSONObject product) {
        if (db.get("companies", companyId) == null) throw fail("企业不存在");
        JSONObject p = Store.copy(product);
        p.remove("id");
        p.put("companyId", companyId);
        for (String k : new String[]{"productInformationPrice", "productMinPrice", "productMaxPrice"}) {
            if (!BackendServer.isNumber(p.get(k))) p.put(k, "0");
        }
        if (p.get("isPutWay") == null) p.put("isPutWay", "1");
        if (p.get("isShowFlg") == null) p.put("isShowFlg", "2");
        if (p.get("stockCount") == null) p.put("stockCount", 0);
        p.put("createTime", BackendServer.now());
        return db.add("products", "id", p).getString("id");
    }
}
