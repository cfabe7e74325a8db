/*
 * Stand-in for the app server's account and company services: SMS codes, phone and WeChat
 * sign-in, the user profile, and company certification and join requests, which stay pending
 * until the platform operator decides (BackendServer.auditCompany / auditJoin).
 *
 * A user's audit state is read by AddGroupFragment: auditStatus -1 none, 0 pending, 1 approved,
 * 2 rejected; auditType 1 creating a company, 2 joining one. A company's own auditStatus follows
 * CompanyItem: "2" submitted, "3" certified, "4" failed.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.fail;

final class Accounts {

    private static final long CODE_LIFE_MS = 10 * 60 * 1000;

    private final BackendServer s;
    private final Store db;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokens = new HashMap<>();           // token -> userId
    private final Map<String, JSONObject> captchas = new HashMap<>();     // uuid -> {mobile, code, time}
    private final Map<String, String> wxTokens = new HashMap<>();         // access_token -> openid

    Accounts(BackendServer s) {
        this.s = s;
        this.db = s.db;
        s.on("GET", "/captchaSms", this::captcha);
        s.on("POST", "/mobileLogin", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            checkCode(mobile, r.b("code"), r.b("uuid"));
            JSONObject u = userByPhone(mobile);
            return login(u != null ? u : newUser(mobile));
        });
        s.on("POST", "/weChatLogin", this::weChatLogin);
        s.on("POST", "/weChatRegister", this::weChatRegister);
        s.on("GET", "/getUserInfo", r -> userInfo(r.user()));
        s.on("PUT", "/client/beeUser", r -> {
            JSONObject u = r.user();
            if (r.b("nickName") != null) u.put("nickName", r.b("nickName").trim());
            if (r.b("avatar") != null) u.put("avatar", r.b("avatar"));
            return null;
        });
        s.on("PUT", "/client/updPhonenumber", r -> {
            JSONObject u = r.user();
            String mobile = r.need("mobile", "请输入手机号");
            checkCode(mobile, r.b("code"), r.b("uuid"));
            JSONObject other = userByPhone(mobile);
            if (other != null && other != u) throw fail("该手机号已被其他帐号使用");
            u.put("phonenumber", mobile);
            return null;
        });
        s.on("GET", "/Api/V1/APP/SignOut", r -> {
            tokens.remove(r.q("token") != null ? r.q("token") : String.valueOf(r.token));
            return null;
        });
        s.on("GET", "/client/company/list", r -> {
            r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : db.where("companies", c -> "3".equals(c.getString("auditStatus"))
                    && BackendServer.contains(c.getString("companyName"), r.q("companyName")))) {
                out.add(companyView(c));
            }
            return BackendServer.page(out, r);
        });
        s.on("POST", "/client/company/checkParams", r -> {
            checkCompany(r, r.user(), 500);
            return null;
        });
        s.on("POST", "/client/company", this::createCompany);
        s.on("GET", "/client/company/{id}", r -> {
            r.user();
            return companyView(company(r.arg(0)));
        });
        s.on("PUT", "/client/company", this::updateCompany);
        s.on("DELETE", "/client/company/{id}", this::deleteCompany);
        s.on("POST", "/client/companyUserApply", r -> {
            JSONObject u = r.user();
            JSONObject c = company(r.need("companyId", "请选择企业"));
            if (!"3".equals(c.getString("auditStatus"))) throw fail("该企业尚未通过认证");
            checkFree(u);
            u.put("companyId", c.getString("companyId"));
            u.put("auditType", 2);
            u.put("auditStatus", 0);
            u.put("auditRemark", "");
            u.put("userType", "0");
            return null;
        });
        s.on("GET", "/client/project/companyStaffList", r -> {
            JSONObject u = r.user();
            if (u.getIntValue("auditStatus") != 1) throw fail("请先加入企业");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : staff(u.getString("companyId"))) out.add(userItem(m));
            return BackendServer.page(out, r);
        });
    }

    // ---------------------------------------------------------------- sign-in

    private Object captcha(BackendServer.Req r) {
        String mobile = r.q("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        String uuid = UUID.randomUUID().toString().replace("-", "");
        JSONObject c = new JSONObject();
        c.put("mobile", mobile);
        c.put("code", code);
        c.put("time", BackendServer.millis());
        captchas.put(uuid, c);
        SmsGateway.send(mobile, code);
        return uuid;
    }

    /** A code is good once, for the number it was sent to, within its lifetime. */
    private void checkCode(String mobile, String code, String uuid) {
        JSONObject c = uuid == null ? null : captchas.get(uuid);
        if (c == null || !c.getString("mobile").equals(mobile)) throw fail("请先获取验证码");
        if (BackendServer.millis() - c.getLongValue("time") > CODE_LIFE_MS) {
            captchas.remove(uuid);
            throw fail("验证码已过期，请重新获取");
        }
        if (!c.getString("code").equals(code == null ? null : code.trim())) throw fail("验证码错误");
        captchas.remove(uuid);
    }

    private String login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getString("userId"));
        return token;
    }

    JSONObject userForToken(String token) {
        return token == null ? null : db.get("users", tokens.get(token));
    }

    private JSONObject userByPhone(String phone) {
        return db.first("users", u -> phone.equals(u.getString("phonenumber")));
    }

    private JSONObject newUser(String phone) {
        JSONObject u = new JSONObject();
        u.put("phonenumber", phone);
        u.put("nickName", phone == null ? "微信用户" : "用户" + phone.substring(phone.length() - 4));
        u.put("avatar", "");
        u.put("companyId", "");
        u.put("auditStatus", -1);
        u.put("auditType", 0);
        u.put("auditRemark", "");
        u.put("userType", "0");
        u.put("createTime", BackendServer.now());
        return db.add("users", "userId", u);
    }

    /**
     * The WeChat code maps to an identity: the part before the first '.', so "alice" and
     * "alice.2" are the same person. openid is "wx-" + identity, unionid "wxu-" + identity.
     */
    private Object weChatLogin(BackendServer.Req r) {
        String code = r.need("jsCode", "微信授权失败");
        String identity = code.split("\\.")[0].trim();
        if (identity.isEmpty()) throw fail("微信授权失败");
        String openid = "wx-" + identity;
        JSONObject u = db.first("users", x -> openid.equals(x.getString("openid")));
        JSONObject o = new JSONObject();
        if (u != null && u.getString("phonenumber") != null) {
            o.put("authData", "1");
            o.put("token", login(u));
        } else {
            String accessToken = "wxt-" + UUID.randomUUID().toString().replace("-", "");
            wxTokens.put(accessToken, openid);
            JSONObject wx = new JSONObject();
            wx.put("openid", openid);
            wx.put("unionid", "wxu-" + identity);
            wx.put("access_token", accessToken);
            wx.put("nickname", "微信用户" + identity);
            o.put("authData", "0");
            o.put("weChatUserInfo", wx);
        }
        return o;
    }

    private Object weChatRegister(BackendServer.Req r) {
        String openid = r.need("openId", "微信授权失败");
        String unionid = r.b("unionId");
        if (!openid.equals(wxTokens.get(r.b("accessToken"))) || !openid.startsWith("wx-")
                || !("wxu-" + openid.substring(3)).equals(unionid)) {
            throw fail("微信授权已失效，请重新登录");
        }
        String mobile = r.need("mobile", "请输入手机号");
        checkCode(mobile, r.b("code"), r.b("uuid"));
        JSONObject u = userByPhone(mobile);
        if (u != null && u.getString("openid") != null && !openid.equals(u.getString("openid"))) {
            throw fail("该手机号已绑定其他微信");
        }
        if (u == null) u = newUser(mobile);
        u.put("openid", openid);
        u.put("unionid", unionid);
        wxTokens.remove(r.b("accessToken"));
        return login(u);
    }

    // ---------------------------------------------------------------- profile

    JSONObject userInfo(JSONObject u) {
        JSONObject v = Store.copy(u);
        v.remove("openid");
        v.put("beeUserId", u.getString("userId"));
        JSONObject c = db.get("companies", u.getString("companyId"));
        v.put("companyName", c == null ? "" : c.getString("companyName"));
        v.put("companyType", c == null ? 0 : c.getIntValue("companyType"));
        return v;
    }

    static JSONObject userItem(JSONObject u) {
        JSONObject v = new JSONObject();
        for (String k : new String[]{"userId", "nickName", "phonenumber", "avatar"}) v.put(k, u.get(k));
        return v;
    }

    /** Approved members of a company. */
    List<JSONObject> staff(String companyId) {
        return db.where("users", m -> companyId != null && companyId.equals(m.getString("companyId"))
                && m.getIntValue("auditStatus") == 1);
    }

    // ---------------------------------------------------------------- companies

    JSONObject company(String id) {
        JSONObject c = db.get("companies", id);
        if (c == null) throw fail("企业不存在");
        return c;
    }

    /** Company fields as CompanyItem / CompanyInfoResp read them. */
    JSONObject companyView(JSONObject c) {
        JSONObject v = Store.copy(c);
        JSONArray ops = new JSONArray();
        JSONArray stored = c.getJSONArray("operating");
        if (stored != null) {
            for (Object o : stored) {
                JSONObject op = Store.copy((JSONObject) o);
                op.put("companyId", c.getString("companyId"));
                ops.add(op);
            }
        }
        v.put("operating", ops);
        return v;
    }

    /** The user may start an application only when not in a company and not waiting on one. */
    private void checkFree(JSONObject u) {
        int st = u.getIntValue("auditStatus");
        if (st == 1) throw fail("您已加入企业");
        if (st == 0) throw fail("您已有待审核的申请");
    }

    /** The user's own company application that may be submitted again (pending or rejected). */
    private JSONObject ownApplication(JSONObject u) {
        JSONObject c = db.get("companies", u.getString("companyId"));
        return c != null && u.getIntValue("auditType") == 1 && u.getString("userId").equals(c.getString("beeUserId"))
                && !"3".equals(c.getString("auditStatus")) ? c : null;
    }

    private void checkCompany(BackendServer.Req r, JSONObject u, int duplicateCode) {
        JSONObject own = ownApplication(u);
        if (own == null) checkFree(u);
        String name = r.need("companyName", "请输入企业全称");
        int type = (int) BackendServer.num(r.b("companyType"));
        if (type != 1 && type != 2) throw fail("企业类型不正确");
        String account = r.need("adminAccount", "请输入管理员帐号");
        if (account.length() < 5) throw fail("请输入至少5个字符");
        if (account.matches("\\d+")) throw fail("管理员账号不能为纯数字");
        r.need("applyUserName", "请输入真实姓名");
        r.need("contactUser", "请输入负责人姓名");
        if (!r.need("phoneNumber", "请输入负责人电话").matches("1\\d{10}")) throw fail("请输入有效的负责人电话");
        String ownId = own == null ? null : own.getString("companyId");
        for (JSONObject c : db.all("companies")) {
            if (c.getString("companyId").equals(ownId)) continue;
            if (name.equals(c.getString("companyName"))) throw new BackendServer.ApiError(duplicateCode, "企业名称已被注册");
            if (account.equals(c.getString("adminAccount"))) throw new BackendServer.ApiError(duplicateCode, "管理员帐号已存在");
        }
    }

    private Object createCompany(BackendServer.Req r) {
        JSONObject u = r.user();
        checkCompany(r, u, 5005);
        if (r.b("certificateImgUrl") == null || r.b("certificateImgUrl").isEmpty()) throw fail("请上传营业执照照片");
        if (r.b("companyImgUrl") == null || r.b("companyImgUrl").isEmpty()) throw fail("请上传公司照片");
        int type = (int) BackendServer.num(r.b("companyType"));
        JSONArray ops = new JSONArray();
        JSONArray posted = r.body.getJSONArray("operating");
        if (posted != null) {
            for (Object o : posted) {
                String id = o instanceof JSONObject ? ((JSONObject) o).getString("categoryId") : String.valueOf(o);
                JSONObject op = new JSONObject();
                op.put("categoryId", id);
                op.put("categoryName", s.catalog.categoryName(id));
                ops.add(op);
            }
        }
        if (type == 1 && ops.isEmpty()) throw fail("请选择经营范围");
        JSONObject c = ownApplication(u);
        if (c == null) {
            c = new JSONObject();
            c.put("createTime", BackendServer.now());
            c.put("beeUserId", u.getString("userId"));
            c.put("disabled", "0");
            c.put("isInspect", "0");
            c.put("isOwnsale", "0");
        }
        for (String k : new String[]{"companyName", "companySummary", "provinceCode", "cityCode", "regionCode",
                "province", "city", "region", "address", "contactUser", "phoneNumber", "certificateImgUrl",
                "companyImgUrl", "adminAccount", "applyUserName"}) {
            if (r.b(k) != null) c.put(k, r.b(k).trim());
        }
        // The form sends area codes only; the names come from the server's region table.
        for (String k : new String[]{"province", "city", "region"}) {
            if (r.b(k) == null) c.put(k, s.catalog.regionName(c.getString(k + "Code")));
        }
        c.put("companyType", type);
        c.put("isTaxplayer", "1".equals(r.b("isTaxplayer")) ? "1" : "0");
        c.put("operating", ops);
        c.put("auditStatus", "2");
        c.put("auditRemark", "");
        db.add("companies", "companyId", c);
        u.put("companyId", c.getString("companyId"));
        u.put("auditType", 1);
        u.put("auditStatus", 0);
        u.put("auditRemark", "");
        JSONObject o = new JSONObject();
        o.put("companyId", c.getString("companyId"));
        return o;
    }

    /** A member's change of the company's name, place and summary (the shop information). */
    private Object updateCompany(BackendServer.Req r) {
        JSONObject u = r.user();
        JSONObject c = company(r.need("companyId", "企业不存在"));
        String id = c.getString("companyId");
        if (u.getIntValue("auditStatus") != 1 || !id.equals(u.getString("companyId"))) throw fail("只能修改本企业的信息");
        String name = r.need("companyName", "请输入店铺名称");
        for (JSONObject o : db.all("companies")) {
            if (!id.equals(o.getString("companyId")) && name.equals(o.getString("companyName"))) throw fail("企业名称已被注册");
        }
        for (String k : new String[]{"companyName", "companySummary", "provinceCode", "cityCode", "regionCode",
                "province", "city", "region", "address"}) {
            if (r.b(k) != null) c.put(k, r.b(k).trim());
        }
        for (String k : new String[]{"province", "city", "region"}) {
            if (r.b(k) == null && r.b(k + "Code") != null) c.put(k, s.catalog.regionName(c.getString(k + "Code")));
        }
        return null;
    }

    /** Gives up an application: a join request is withdrawn, the creator's company is deleted. */
    private Object deleteCompany(BackendServer.Req r) {
        JSONObject u = r.user();
        String id = r.arg(0);
        JSONObject c = company(id);
        if (!id.equals(u.getString("companyId"))) throw fail("无权操作该企业");
        if (u.getIntValue("auditType") == 2 || !u.getString("userId").equals(c.getString("beeUserId"))) {
            reset(u);
            return null;
        }
        db.remove("companies", id);
        for (JSONObject m : db.where("users", m -> id.equals(m.getString("companyId")))) reset(m);
        return null;
    }

    private static void reset(JSONObject u) {
        u.put("companyId", "");
        u.put("auditStatus", -1);
        u.put("auditType", 0);
        u.put("auditRemark", "");
        u.put("userType", "0");
    }

    // ---------------------------------------------------------------- operator decisions

    void auditCompany(String idOrName, boolean pass, String remark) {
        JSONObject c = db.get("companies", idOrName);
        if (c == null) c = db.first("companies", x -> x.getString("companyName").equals(idOrName));
        if (c == null) throw fail("企业不存在");
        if (!"2".equals(c.getString("auditStatus"))) throw fail("该企业没有待审核的认证");
        String id = c.getString("companyId");
        c.put("auditStatus", pass ? "3" : "4");
        c.put("auditRemark", pass ? "" : remark == null ? "" : remark);
        JSONObject creator = db.get("users", c.getString("beeUserId"));
        if (creator != null && id.equals(creator.getString("companyId"))) {
            creator.put("auditStatus", pass ? 1 : 2);
            creator.put("auditRemark", c.getString("auditRemark"));
            if (pass) creator.put("userType", "1");
            s.flow.notify(List.of(creator.getString("userId")), "6", "【" + c.getString("companyName") + "】"
                    + (pass ? "认证已通过" : "认证未通过：" + c.getString("auditRemark")), id);
        }
    }

    void auditJoin(String who, boolean pass, String remark) {
        JSONObject u = db.get("users", who);
        if (u == null && who != null) u = userByPhone(who);
        if (u == null || u.getIntValue("auditType") != 2 || u.getIntValue("auditStatus") != 0) {
            throw fail("没有待审核的加入申请");
        }
        u.put("auditStatus", pass ? 1 : 2);
        u.put("auditRemark", pass ? "" : remark == null ? "" : remark);
        if (pass) u.put("userType", "2");
        JSONObject c = db.get("companies", u.getString("companyId"));
        s.flow.notify(List.of(u.getString("userId")), "6", "加入【" + (c == null ? "" : c.getString("companyName"))
                + "】的申请" + (pass ? "已通过" : "未通过：" + u.getString("auditRemark")), u.getString("companyId"));
    }

    JSONObject pending() {
        JSONObject o = new JSONObject();
        List<JSONObject> companies = new ArrayList<>();
        for (JSONObject c : db.where("companies", c -> "2".equals(c.getString("auditStatus")))) companies.add(companyView(c));
        List<JSONObject> joins = new ArrayList<>();
        for (JSONObject u : db.where("users", u -> u.getIntValue("auditType") == 2 && u.getIntValue("auditStatus") == 0)) {
            joins.add(userInfo(u));
        }
        o.put("companies", companies);
        o.put("joins", joins);
        return o;
    }
}
