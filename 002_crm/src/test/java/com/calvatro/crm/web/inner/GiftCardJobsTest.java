/*
 * Drives the gift card features end to end: card makes by hand and by spreadsheet import with
 * their export, the card routes, the GiftCardRemoteService SOA calls, the manual send-card route
 * with its job, and the expiry job. Every request passes through as, which adds the company, a
 * user id and an operator name; call posts JSON as user 5, while soa lets a test choose the user,
 * which receiveGiftCard uses to tell who takes a card. Spreadsheets are built and read in memory
 * with Apache POI. Makes finish asynchronously, so tests poll gift_card_make before checking, and
 * the two jobs are run directly after the company is set on SystemContext.
 */
package com.calvatro.crm.web.inner;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.service.job.ArtificialSendCardJob;
import com.calvatro.crm.business.service.job.GiftCardExpiredJob;
import com.calvatro.crm.business.util.crypto.AESUtil;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The gift card jobs: card making (by hand and by import) and its export, the card routes, the
 * SOA service, the send-card route and job, the expiry job.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class GiftCardJobsTest {

    // The company of every request header and of every user seeded by member.
    private static final String COMPANY = "9301";
    // Shared by all tests, so unique() gives different values for calls within the same
    // millisecond.
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ArtificialSendCardJob sendCardJob;
    @Autowired
    private GiftCardExpiredJob expiredJob;

    // Adds the same three headers to any request builder and returns it as its own type, so GET,
    // POST and multipart builders keep their specific methods after the call.
    private <T extends MockHttpServletRequestBuilder> T as(T request, String userId) {
        request.header("companyId", COMPANY).header("userId", userId).header("userName", "op");
        return request;
    }

    // Posts a JSON body as user 5.
    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(as(post(path), "5").contentType(MediaType.APPLICATION_JSON).content(body));
    }

    // Wraps data as {"data": ...}; the caller chooses the userId header.
    private ResultActions soa(String method, String userId, String data) throws Exception {
        return mvc.perform(as(post("/soa/GiftCardRemoteService/" + method), userId).contentType(MediaType.APPLICATION_JSON).content("{\"data\":" + data + "}"));
    }

    // Milliseconds times 1000 plus the counter modulo 1000, with the first three digits cut off;
    // millis 1234567890123 and counter 7 give 1234567890123007 and so "4567890123007". Callers
    // take substring(5, 13), here "90123007", as eight digits for a mobile.
    private static String unique() {
        return String.valueOf(System.currentTimeMillis() * 1000 + SEQUENCE.incrementAndGet() % 1000).substring(3);
    }

    // Writes each array as one row of a new sheet; Integer values become numeric cells and every
    // other value is cast to String, so only Integer and String may be passed.
    private static byte[] xlsx(Object[]... rows) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    if (rows[r][c] instanceof Integer) {
                        row.createCell(c).setCellValue((Integer) rows[r][c]);
                    } else {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            book.write(out);
            return out.toByteArray();
        }
    }

    // Reads one cell of the first sheet as the text DataFormatter displays, so numbers compare as
    // their formatted strings.
    private static String cell(byte[] xlsx, int row, int column) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            return new DataFormatter().formatCellValue(book.getSheetAt(0).getRow(row).getCell(column));
        }
    }

    // Saves product 930101 as type 33 with face value 100 and its expiry settings through the
    // product SOA; makes and binds below refer to this id, and the answer is not checked.
    private void saveProducts() throws Exception {
        mvc.perform(post("/soa/MerchantProductService/saveMerchantProduct").contentType(MediaType.APPLICATION_JSON).content(
                "{\"data\":{\"id\":930101,\"chineseName\":\"card\",\"type\":33,\"faceValue\":100,\"expiryDateType\":2,\"expiryDateUnit\":1,\"expiryDateValue\":30}}"));
    }

    // Inserts a user of COMPANY with the encrypted mobile, then finds its id as the largest id
    // with that same encrypted value.
    private long member(String mobile) {
        jdbc.update("INSERT INTO u_user (company_id, mobile) VALUES (?, ?)", Long.valueOf(COMPANY), AESUtil.encrypt(mobile));
        return jdbc.queryForObject("SELECT MAX(id) FROM u_user WHERE mobile = ?", Long.class, AESUtil.encrypt(mobile));
    }

    @Test
    void madeCardsAreListedAndExportedWithTheirTypeStatusAndExpiry() throws Exception {
        saveProducts();
        // Two lines of the make: two cards of type 33 and one of type 35, three cards in all.
        String answer = call("/giftCardMake/add", "[{\"cardMpId\":930101,\"cardMpCode\":\"M1\",\"type\":33,\"faceValue\":100,\"number\":2},"
                + "{\"cardMpId\":930101,\"cardMpCode\":\"M2\",\"type\":35,\"faceValue\":50,\"number\":1}]").andReturn().getResponse().getContentAsString();
        // The answer's data is the id of the new make.
        long make = ((Number) JsonPath.read(answer, "$.data")).longValue();
        // the cards are made asynchronously: the make is done once its status is 1
        for (int i = 0; i < 50 && !Integer.valueOf(1).equals(jdbc.queryForObject("SELECT status FROM gift_card_make WHERE id = ?", Integer.class, make)); i++) {
            // At most 50 polls of 100 ms, about five seconds; a make that never finishes lets the
            // assertions below fail instead of hanging the test.
            Thread.sleep(100);
        }
        // The make's number is the sum of its lines, 2 + 1 = 3.
        call("/giftCardMake/listPage", "{\"page\":1,\"limit\":5,\"filters\":{\"id\":" + make + "}}")
                .andExpect(jsonPath("$.data[0].number").value(3)).andExpect(jsonPath("$.data[0].status").value(1));
        // Filtering by type 35 leaves the single card of the second line; the expected strings are
        // the labels shown for that type, for its status and for a card that does not expire.
        call("/giftCard/listPage", "{\"page\":1,\"limit\":5,\"filters\":{\"makeId\":" + make + ",\"type\":35}}")
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.data[0].typeStr").value("\u7535\u5b50\u63d0\u8d27\u5361"))
                .andExpect(jsonPath("$.data[0].statusStr").value("\u672a\u7ed1\u5b9a")).andExpect(jsonPath("$.data[0].expiredTimeStr").value("\u6c38\u4e0d\u8fc7\u671f"));
        // The assertions expect a header row and then the cards in line order: rows 1 and 2 the
        // type 33 cards, row 3 the type 35 card, with the type label in column 4.
        byte[] file = mvc.perform(as(post("/giftCardMake/exportData?id=" + make), "5")).andReturn().getResponse().getContentAsByteArray();
        assertThat(cell(file, 1, 4)).isEqualTo("\u7535\u5b50\u793c\u54c1\u5361");
        assertThat(cell(file, 3, 4)).isEqualTo("\u7535\u5b50\u63d0\u8d27\u5361");
        // A line asking for 1001 cards is refused with code -1.
        call("/giftCardMake/add", "[{\"cardMpId\":930101,\"type\":33,\"number\":1001}]").andExpect(jsonPath("$.code").value("-1"));
    }

    // Uploads the rows as fileData for product 930101 with type 34 and face value 20, then polls
    // while the make's status is still 0, for up to five seconds, and returns the make id whatever
    // status it reached.
    private long importCards(Object[]... rows) throws Exception {
        String answer = mvc.perform(as(multipart("/giftCardMake/importData").file(new MockMultipartFile("fileData", "cards.xlsx", null, xlsx(rows))), "5")
                .param("cardMpId", "930101").param("type", "34").param("faceValue", "20")).andReturn().getResponse().getContentAsString();
        long make = ((Number) JsonPath.read(answer, "$.data")).longValue();
        for (int i = 0; i < 50 && jdbc.queryForObject("SELECT status FROM gift_card_make WHERE id = ?", Integer.class, make) == 0; i++) {
            Thread.sleep(100);
        }
        return make;
    }

    @Test
    void anImportMakesEveryCardOrNone() throws Exception {
        // The code prefix is unique to this run, so imported card numbers do not clash with
        // earlier data.
        String code = "IM" + unique();
        // Header row of the import sheet; each following row holds a card number and its password.
        Object[] head = {"*\u5361\u53f7", "*\u5bc6\u7801"};
        // Two distinct card numbers import fine: the make reaches status 1 and both cards exist
        // with the face value 20 of the request.
        long made = importCards(head, new Object[] {code + "1", "pwd0001a"}, new Object[] {code + "2", "pwd0002b"});
        call("/giftCardMake/listPage", "{\"page\":1,\"limit\":5,\"filters\":{\"id\":" + made + "}}").andExpect(jsonPath("$.data[0].status").value(1));
        call("/giftCard/listPage", "{\"page\":1,\"limit\":5,\"filters\":{\"makeId\":" + made + "}}").andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.data[0].faceValue").value(20));
        // The same card number twice in one file: the make ends with status 2 and none of its
        // cards is stored, not even the first row.
        long failed = importCards(head, new Object[] {code + "3", "pwd0003c"}, new Object[] {code + "3", "pwd0004d"});
        call("/giftCardMake/listPage", "{\"page\":1,\"limit\":5,\"filters\":{\"id\":" + failed + "}}").andExpect(jsonPath("$.data[0].status").value(2));
        call("/giftCard/listPage", "{\"page\":1,\"limit\":5,\"filters\":{\"makeId\":" + failed + "}}").andExpect(jsonPath("$.total").value(0));
    }

    @Test
    void aCardIsAddedUpdatedGotAndDeleted() throws Exception {
        String code = "AD" + unique();
        // The expiry is sent as ISO text with an offset and is expected back as the date
        // 2030-01-31.
        String answer = call("/giftCard/add", "{\"cardMpId\":930101,\"cardCode\":\"" + code + "\",\"type\":34,\"status\":1,\"faceValue\":20,"
                + "\"expiredTime\":\"2030-01-31T12:00:00.000+00:00\"}").andReturn().getResponse().getContentAsString();
        long id = ((Number) JsonPath.read(answer, "$.data")).longValue();
        // The update changes the status to 4; getById then answers that status's label, the label
        // of type 34 and the date-only expiry.
        call("/giftCard/update", "{\"id\":" + id + ",\"cardMpId\":930101,\"cardCode\":\"" + code + "\",\"type\":34,\"status\":4}").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(as(get("/giftCard/getById?id=" + id), "5")).andExpect(jsonPath("$.data.statusStr").value("\u5df2\u56de\u6536"))
                .andExpect(jsonPath("$.data.typeStr").value("\u5b9e\u4f53\u793c\u54c1\u5361")).andExpect(jsonPath("$.data.expiredTimeStr").value("2030-01-31"));
        // An update without id and an add without card code are both refused with code -1.
        call("/giftCard/update", "{\"cardMpId\":930101,\"cardCode\":\"" + code + "\",\"type\":34,\"status\":4}").andExpect(jsonPath("$.code").value("-1"));
        call("/giftCard/add", "{\"cardMpId\":930101,\"type\":34,\"status\":0}").andExpect(jsonPath("$.code").value("-1"));
        // Delete takes a JSON array of ids; afterwards getById answers no data for the card.
        call("/giftCard/delete", "[" + id + "]").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(as(get("/giftCard/getById?id=" + id), "5")).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void aBoughtCardPassedOnShowsItsNewHoldersMobile() throws Exception {
        saveProducts();
        // Eight digits from unique() after a three-digit prefix make an 11-digit mobile.
        String giverMobile = "137" + unique().substring(5, 13);
        String takerMobile = "136" + unique().substring(5, 13);
        long giver = member(giverMobile);
        long taker = member(takerMobile);
        // Binds two cards of product 930101 to the giver; the next call uses a product id that was
        // never saved and fails with flag false.
        soa("bindGiftCard", "5", "{\"cardMpCode\":\"M1\",\"cardMpId\":930101,\"bindUserId\":" + giver + ",\"cardPayAmount\":100,\"itemNum\":2}")
                .andExpect(jsonPath("$.data").value(true));
        soa("bindGiftCard", "5", "{\"cardMpCode\":\"M1\",\"cardMpId\":930199,\"bindUserId\":" + giver + ",\"cardPayAmount\":100}").andExpect(jsonPath("$.flag").value(false));
        // The giver now holds two cards; the first one's code is passed on.
        String answer = call("/giftCard/listPage", "{\"page\":1,\"limit\":5,\"filters\":{\"bindUserId\":" + giver + "}}")
                .andExpect(jsonPath("$.total").value(2)).andReturn().getResponse().getContentAsString();
        String code = JsonPath.read(answer, "$.data[0].cardCode");
        // The taker is given by the userId header; receiving the same card a second time fails
        // with flag false.
        soa("receiveGiftCard", String.valueOf(taker), "{\"cardCode\":\"" + code + "\",\"bindUserId\":" + giver + "}").andExpect(jsonPath("$.data").value(true));
        soa("receiveGiftCard", String.valueOf(taker), "{\"cardCode\":\"" + code + "\",\"bindUserId\":" + giver + "}").andExpect(jsonPath("$.flag").value(false));
        // The card now shows the taker's id and mobile, with status 1.
        soa("getByCardCode", "5", "\"" + code + "\"").andExpect(jsonPath("$.data.bindUserId").value(taker))
                .andExpect(jsonPath("$.data.bindUserMobile").value(takerMobile)).andExpect(jsonPath("$.data.status").value(1));
        // A single receive log is expected, showing the taker's mobile, and its export has that
        // mobile in row 1, column 1.
        call("/giftCard/listReceiveCardLog", "{\"page\":1,\"limit\":5,\"filters\":{\"cardCode\":\"" + code + "\"}}")
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.data[0].receivePhone").value(takerMobile));
        byte[] file = mvc.perform(as(get("/giftCard/exportReceiveLogList?cardCode=" + code), "5")).andReturn().getResponse().getContentAsByteArray();
        assertThat(cell(file, 1, 1)).isEqualTo(takerMobile);
    }

    @Test
    void pickUpAndCardStatusesChangeOnlyAsAllowed() throws Exception {
        String code = "PU" + unique();
        // The card is added with type 35 and status 1; its id is used by the status calls below.
        long id = ((Number) JsonPath.read(call("/giftCard/add", "{\"cardMpId\":930101,\"cardCode\":\"" + code + "\",\"type\":35,\"status\":1}")
                .andReturn().getResponse().getContentAsString(), "$.data")).longValue();
        // Pick-up status may move from 1 to 2, but the following move from 2 to 3 is refused and
        // the card stays at 2.
        soa("updatePickUpCardStatus", "5", "{\"cardCode\":\"" + code + "\",\"status\":2}").andExpect(jsonPath("$.data").value(true));
        soa("updatePickUpCardStatus", "5", "{\"cardCode\":\"" + code + "\",\"status\":3}").andExpect(jsonPath("$.flag").value(false));
        soa("getByCardCode", "5", "\"" + code + "\"").andExpect(jsonPath("$.data.status").value(2));
        // Once the card's own status is set to 0, a pick-up change answers error 120127, and a
        // status change without a status fails.
        soa("updateGiftCardStatusWithTx", "5", "{\"id\":" + id + ",\"status\":0}").andExpect(jsonPath("$.data").value(true));
        soa("updatePickUpCardStatus", "5", "{\"cardCode\":\"" + code + "\",\"status\":1}").andExpect(jsonPath("$.errorMessage").value("120127"));
        soa("updateGiftCardStatusWithTx", "5", "{\"id\":" + id + "}").andExpect(jsonPath("$.flag").value(false));
    }

    @Test
    void theExpiryJobExpiresBoundCardsPastTheirDate() throws Exception {
        // Two bound cards of type 33, one past its expiry and one far in the future.
        String code = "EX" + unique();
        call("/giftCard/add", "{\"cardMpId\":930101,\"cardCode\":\"" + code + "1\",\"type\":33,\"status\":1,\"expiredTime\":\"2020-01-01T00:00:00.000+00:00\"}");
        call("/giftCard/add", "{\"cardMpId\":930101,\"cardCode\":\"" + code + "2\",\"type\":33,\"status\":1,\"expiredTime\":\"2099-01-01T00:00:00.000+00:00\"}");
        // The job runs outside any request, so the company is set on SystemContext before it is
        // called.
        SystemContext.setCompanyId(Long.valueOf(COMPANY));
        expiredJob.execute("not minutes");
        // Only the card past its date moves to status 3; the other stays at 1.
        soa("getByCardCode", "5", "\"" + code + "1\"").andExpect(jsonPath("$.data.status").value(3));
        soa("getByCardCode", "5", "\"" + code + "2\"").andExpect(jsonPath("$.data.status").value(1));
    }

    @Test
    void theSendJobGivesCardsToRegisteredMembersOnly() throws Exception {
        saveProducts();
        // Two registered members; the third mobile in the file below is never inserted.
        String first = "135" + unique().substring(5, 13);
        String second = "134" + unique().substring(5, 13);
        long firstId = member(first);
        long secondId = member(second);
        // A file name unique to this run in the temp directory; the import task row is found by
        // this name after the job.
        String name = new File(System.getProperty("java.io.tmpdir"), "send-" + unique() + ".xlsx").getPath();
        String products = "[{\"cardMpId\":930101,\"cardMpCode\":\"M1\",\"type\":33,\"faceValue\":100}]";
        // A file whose mobile is "12345" is refused with code 120017.
        mvc.perform(as(multipart("/giftCard/artificialSendCard").file(new MockMultipartFile("file", name, null,
                xlsx(new Object[] {"*\u7528\u6237\u624b\u673a\u53f7", "*\u6bcf\u4eba\u53d1\u653e\u5f20\u6570"}, new Object[] {"12345", 2}))), "5")
                .param("productList", products)).andExpect(jsonPath("$.code").value("120017"));
        // Asks for 2 cards for the first member, 1 for the second and 1 for an unregistered
        // mobile; the route accepts it with code 0 and the job does the sending.
        mvc.perform(as(multipart("/giftCard/artificialSendCard").file(new MockMultipartFile("file", name, null,
                xlsx(new Object[] {"*\u7528\u6237\u624b\u673a\u53f7", "*\u6bcf\u4eba\u53d1\u653e\u5f20\u6570"}, new Object[] {first, 2}, new Object[] {second, 1},
                        new Object[] {"133" + unique().substring(5, 13), 1}))), "5")
                .param("productList", products)).andExpect(jsonPath("$.code").value("0"));
        SystemContext.setCompanyId(Long.valueOf(COMPANY));
        // After the job the task is expected at status 3 with 3 cards sent (2 + 1) and 1 failure
        // for the unregistered mobile.
        sendCardJob.execute(null);
        Map<String, Object> task = jdbc.queryForMap("SELECT status, success_num, fail_num FROM import_task WHERE file_name = ?", name);
        assertThat(task).containsEntry("status", 3).containsEntry("success_num", 3).containsEntry("fail_num", 1);
        // Only cards bound with bind_type 1 to the two members: the first twice, the second once.
        List<Long> holders = jdbc.queryForList("SELECT bind_user_id FROM gift_card WHERE bind_user_id IN (?, ?) AND bind_type = 1", Long.class, firstId, secondId);
        assertThat(holders).containsExactlyInAnyOrder(firstId, firstId, secondId);
        // The return value of delete is ignored, so a missing file is not an error.
        new File(name).delete();
    }
}
