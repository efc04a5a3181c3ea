// Stand-in server: opening a trade account: bank link, SMS code, card binding.
package standin;

import static standin.Store.*;

import java.util.Map;

/**
 * Stand-in server: opening an account. Step 2 registers the investor (open-account step "2",
 * plain trade password as the app sends it there), the account-link banks then go through SMS,
 * pay-connect polling and card binding, after which the customer is fully open and can log in.
 */
final class OpenAccountHandlers {

    private OpenAccountHandlers() {
    }

    static void register(StandInServer srv, final Store st) {
        // R51 open-account submit / pay-connect init
        srv.on("trade.example", "/rs/reg/open2/pay/connect/init", r -> {
            Map<String, Object> dto = r.dto("strRsOpenInfoDTO");
            String no = s(dto, "certificateNo").toUpperCase();
            if (no.isEmpty() || s(dto, "investorName").isEmpty() || s(dto, "mobileTelNo").isEmpty()) {
                return fail(FAIL, "开户信息不完整");
            }
            Map<String, Object> c = st.customerByCertificate(no);
            if (c != null && !"2".equals(s(c, "openAccoSteps"))) {
                return fail("3001", "该证件号码已开户，请直接登录");
            }
            if (c == null) {
                c = Json.obj("custId", st.nextId("2000"), "certificateNo", no, "certificateType", "0", "clientRiskRate", "1",
                        "clientRiskRateText", "保守型", "bonus", "0", "lastLogTime", "");
                st.customers.add(c);
            }
            c.put("investorName", s(dto, "investorName"));
            c.put("mobileTelNo", s(dto, "mobileTelNo"));
            c.put("openAccoSteps", "2");
            if (!s(dto, "tradePassword").isEmpty()) {
                c.put("password", s(dto, "tradePassword"));
                c.remove("passwordEnc");
            }
            c.put("pendingBank", dto);
            if ("2".equals(s(dto, "capitalMethod"))) {
                // the account-link bank sends the SMS code to the bank's mobile number on init
                st.smsSent.put(s(dto, "bankMP"), s(st.data, "smsCode"));
            }
            String seq = st.nextId("S" + now("yyyyMMdd"));
            st.openSeq.put(seq, s(c, "custId"));
            Map<String, Object> reply = ok("开户信息已提交", Json.obj("seq", seq, "branchBank", s(dto, "thsBranchCode")), null);
            reply.put("custId", s(c, "custId"));
            return reply;
        });

        // R52 SMS code to the bank's mobile number
        srv.on("trade.example", "/rs/reg/open2/get/sms", r -> {
            if (r.p("mobileTelNo").length() != 11) {
                return fail(FAIL, "手机号码格式不正确");
            }
            st.smsSent.put(r.p("mobileTelNo"), s(st.data, "smsCode"));
            return ok("验证码已发送", "", null);
        });

        // R53 pay-connect result
        srv.on("trade.example", "/rs/reg/pay/connect/query", r -> {
            String seq = s(r.dto("rsPayConnectDTO"), "seq");
            String cust = st.openSeq.get(seq);
            if (cust == null) {
                return ok("查询成功", Json.obj("hfywResult", Json.list(Json.obj("respCode", "001", "capitalAcco", "",
                        "respDesc", "签约流水不存在"))), null);
            }
            return ok("查询成功", Json.obj("hfywResult", Json.list(Json.obj("respCode", "000", "capitalAcco", "C" + seq,
                    "respDesc", "签约成功"))), null);
        });

        // R54 bind the card and finish
        srv.on("trade.example", "/rs/reg/open2/card/result", r -> {
            Map<String, Object> dto = r.dto("rsPayConnectDTO");
            Map<String, Object> c = st.customerByCertificate(s(dto, "identityNoInBank"));
            if (c == null || !"2".equals(s(c, "openAccoSteps"))) {
                return fail(FAIL, "开户申请不存在");
            }
            String sent = st.smsSent.get(s(dto, "bankMP"));
            if (sent == null || !sent.equals(r.p("SMSRandom"))) {
                return fail(FAIL, "短信验证码错误");
            }
            if (s(dto, "bankAccount").isEmpty()) {
                return fail("8997", "未找到银行卡");
            }
            if (!s(dto, "bankAccountName").equals(s(c, "investorName"))) {
                return fail("8996", "银行卡户名与开户姓名不一致");
            }
            String account = st.nextId("A");
            st.cards.add(Json.obj("custId", s(c, "custId"), "transActionAccountId", account, "bankName", s(dto, "bankName"),
                    "bankCode", s(dto, "bankCode"), "bankAccount", s(dto, "bankAccount"), "branchBank", s(dto, "branchBank"),
                    "branchBankName", s(dto, "bankName") + s(dto, "branchCity"), "capitalMethod", s(dto, "capitalMethod"),
                    "capitalMethodText", "快捷支付", "payMode", "1", "indiMaxPurchase", "50000", "indiDayMaxSumBuy", "200000",
                    "valid", "1"));
            if (!s(dto, "tradePassword").isEmpty()) {
                c.put("password", s(dto, "tradePassword"));
                c.remove("passwordEnc");
            }
            c.put("openAccoSteps", "3");
            c.put("clientRiskRate", s(dto, "clientRiskRate").isEmpty() ? "1" : s(dto, "clientRiskRate"));
            c.remove("pendingBank");
            return ok("开户成功", Json.obj("custId", s(c, "custId"), "transActionAccountId", account), null);
        });

        // R55 SMS with the download link
        srv.on("trade.example", "/rs/reg/sms/url(/[^/]*)?", r -> {
            if (r.p("mobi").length() != 11) {
                return fail(FAIL, "手机号码格式不正确");
            }
            return ok("短信已发送", "", null);
        });
    }
}
