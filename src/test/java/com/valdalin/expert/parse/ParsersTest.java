/*
 * Feeds fixed JSON bodies to the parsers. The first test checks that info, whether an array or an
 * object, becomes the matching bean. It also checks that LoginParse keeps success and msg when a
 * login is refused. The second runs sixteen parsers over four bodies whose info is absent, an
 * empty string, JSON null or the text "null", and each must return null.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.AttorneyMoreBean;
import com.valdalin.expert.domain.HomeBannerBean;
import com.valdalin.expert.domain.HomeBean;
import com.valdalin.expert.domain.LoginBean;
import com.valdalin.expert.domain.OrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The parsers read the server's bodies; an info that is missing, empty or "null" is no data. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void bodiesWithDataBecomeBeans() {
        // Each object of the info array becomes a bean in order, so index 1 holds the second logo.
        List<HomeBannerBean> banners = new HomeBannerParse().parseJSON("{\"info\":[{\"logo\":\"/a.png\"},{\"logo\":\"/b.png\"}]}");
        assertEquals("/b.png", banners.get(1).getLogo());

        HomeBean home = new HomeParse().parseJSON("{\"info\":{\"lawyer_list\":[{\"id\":\"1\",\"s_name\":\"李明\"}],"
                + "\"news_list\":[{\"id\":\"13\",\"title\":\"t\",\"addtime\":\"1\"}]}}");
        assertEquals("李明", home.getLawyer_list().get(0).getS_name());
        assertEquals("13", home.getNews_list().get(0).getId());

        // The paged lawyer body nests pagenum and list inside info.
        AttorneyMoreBean page = new AttorneyListParse().parseJSON("{\"info\":{\"pagenum\":\"3\",\"list\":[{\"id\":\"5\",\"s_name\":\"n\"}]}}");
        assertEquals("3", page.getPagenum());
        assertEquals("5", page.getList().get(0).getId());

        List<OrderBean> orders = new OrderParse().parseJSON("{\"info\":[{\"d_id\":\"2\",\"d_status\":\"4\"}]}");
        assertEquals("4", orders.get(0).getD_status());

        LoginBean login = new LoginParse().parseJSON("{\"success\":\"true\",\"msg\":\"ok\",\"info\":{\"u_id\":\"1\"}}");
        assertEquals("1", login.getInfo().u_id);
        // A refused login has no info, yet the bean still carries success as the text "false" and
        // the message to show.
        LoginBean refused = new LoginParse().parseJSON("{\"success\":\"false\",\"msg\":\"用户名或密码错误\"}");
        assertFalse(Boolean.parseBoolean(refused.getSuccess()));
        assertEquals("用户名或密码错误", refused.getMsg());
    }

    @Test
    public void missingEmptyOrNullInfoIsNoData() {
        BaseParser<?>[] parsers = {new HomeBannerParse(), new HomeParse(), new HomeCategoryListParser(),
                new HomeCategoryItemParser(), new CategoryLeftParser(), new AttorneyListParse(), new DynamicParser(),
                new SearchParse(), new OrderParse(), new OrderDetialParse(), new MySmsParse(),
                new SeeAttorneyCaseParse(), new SeeAttorneyCaseDetialParse(), new AttorneyMsgParse(),
                new HomeItemDetialAttorneyListParse(), new RegistOkSelectParse()};
        for (BaseParser<?> parser : parsers) {
            // Sixteen parsers times four bodies make 64 checks. Each message names the parser and
            // the body, so a failure points at its case.
            for (String body : new String[]{"{}", "{\"info\":\"\"}", "{\"info\":null}", "{\"info\":\"null\"}"}) {
                assertNull(parser.getClass().getSimpleName() + " " + body, parser.parseJSON(body));
            }
        }
    }
}
