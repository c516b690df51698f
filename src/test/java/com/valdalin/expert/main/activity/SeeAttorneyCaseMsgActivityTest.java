/*
 * Starts the lawyer profile screen with a bean carrying id 1 and a name, waits until the name
 * field is filled, then checks each profile field. The expected tags are separated by spaces. The
 * resume, experience and awards fields start with a label and contain no markup. This means the
 * screen must strip tags from the fetched content before showing it.
 */
package com.valdalin.expert.main.activity;

import android.content.Intent;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.AttorneyBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A lawyer's profile. */
public class SeeAttorneyCaseMsgActivityTest extends AppTest {

    @Test
    public void showsTheProfileWithTheTagsStripped() throws Exception {
        AttorneyBean ab = new AttorneyBean();
        ab.setId("1");
        ab.setS_name("李明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeAttorneyCaseMsgActivity.class)
                .putExtra("Serializable", ab);
        final SeeAttorneyCaseMsgActivity activity = Robolectric.buildActivity(SeeAttorneyCaseMsgActivity.class, intent).setup().get();
        // The fields are filled asynchronously, and a non-empty name is taken as the sign that the
        // rest are set.
        await(() -> text(activity, R.id.msg_name).length() > 0);
        assertEquals("李明", text(activity, R.id.msg_name));
        assertEquals("耐心 细致 调解能手", text(activity, R.id.msg_biaoqian));
        assertEquals("婚姻家庭、财产分割", text(activity, R.id.msg_lingyu));
        assertEquals("高级合伙人", text(activity, R.id.msg_zhiwu));
        assertEquals("婚姻法实务讲座", text(activity, R.id.msg_kecheng));
        // Separate sentences of the fetched text appear joined directly, with nothing left between
        // them once the tags are removed.
        assertEquals("个人简历:毕业于中国政法大学。执业十五年，专注婚姻家庭领域。", text(activity, R.id.msg_jianli));
        assertEquals("项目经验:代理离婚案件三百余件。多起高额财产分割案件。", text(activity, R.id.msg_jingyan));
        assertEquals("荣誉奖励:优秀律师年度调解能手", text(activity, R.id.msg_jiangli));
    }
}
