/*
 * Starts ExampleGameActivity, then drives its UnionChannelAPI through init, sign-in, profile,
 * payment, logout, exit and lifecycle calls, checking what reaches the Answers callbacks, the
 * preferences and the saved-account database. YSDKApi decides outcomes from what each test sets
 * with addAccount, setPaying and setLogoutRefused, and posts its answers to the main looper, so
 * tests call answer() before reading results. YSDKApi and AnyChannelInterface.logoutCallBack are
 * static, so setUp resets both before each test.
 */
package com.solnevik.anycommon.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.solnevik.anycommon.union.ExampleGameActivity.Answers;
import com.solnevik.anycore.AnyChannelInterface;
import com.solnevik.anycore.bean.LoginResponse;
import com.solnevik.anycore.bean.UserInfo;
import com.solnevik.anycore.db.AnyUserDao;
import com.solnevik.anycore.utils.PreferenceUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** The jobs of UnionChannelAPI, run from the example game with the YSDK stand-in as the service. */
@RunWith(RobolectricTestRunner.class)
public class UnionChannelAPITest {
    private ActivityController<ExampleGameActivity> controller;
    private ExampleGameActivity game;
    private UnionChannelAPI channel;
    /**
     * Kept apart from game.answers, so what a test calls here is not mixed with the init and login
     * answers from onCreate.
     */
    private final Answers answers = new Answers();

    @Before
    public void setUp() {
        YSDKApi.reset();
        // Static, so a callback set in one test would otherwise receive logouts in the next.
        AnyChannelInterface.logoutCallBack = null;
    }

    private void startGame() {
        // setup runs create through resume, so onCreate's init and login have already been called
        // when a test goes on.
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game = controller.get();
        channel = game.channel;
    }

    /** Lets the service's answers arrive. */
    private static void answer() {
        // Runs every task posted to the main looper, including tasks posted while it runs, which
        // is where YSDKApi delivers login, profile and payment answers; results read before this
        // call are not there yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addQqAccount() {
        // Makes QQ count as installed with this account; nobody is signed in until a login call.
        YSDKApi.addAccount(ePlatform.QQ, "qq-open", "qq-token", "qq-pay", "qq-pf", "qq-key", "Ann");
    }

    private void signInWithQq() {
        addQqAccount();
        startGame();
        // After answer(), the first success in answers is the login response.
        channel.login(game, answers, "QQ登录");
        answer();
    }

    private static void assertLogin(Object answer, String account, String authorizeCode) {
        // The cast fails unless the channel hands over the anycore bean.
        LoginResponse response = (LoginResponse) answer;
        assertEquals(account, response.getUnionUserAccount());
        assertEquals(authorizeCode, response.getAuthorizeCode());
    }

    private String pref(String key) {
        return PreferenceUtil.getString(game, key);
    }

    private void pay(String totalCharge) {
        // Only totalCharge varies; the other order details are fixed.
        channel.pay(game, "order-1", totalCharge, "token", "gold", 1, "60 gold", "role-1", "Hero", "s1",
                "extend", null, "https://game.invalid/notify", answers);
        answer();
    }

    @Test
    public void setUpStoresWhetherWeChatIsInstalled() {
        // A WeChat account makes WeChat count as installed, which the channel's setup stores as
        // showWxLoginUI.
        YSDKApi.addAccount(ePlatform.WX, "wx-open", "wx-token", "wx-pay", "wx-pf", "wx-key", "Bo");
        startGame();
        assertTrue(PreferenceUtil.getBoolean(game, "showWxLoginUI"));
    }

    @Test
    public void initAnswersAtOnce() {
        startGame();
        // A second adapter's init answers with an empty string before the next line, without a
        // looper turn.
        UnionChannelAPI other = new UnionChannelAPI();
        other.init(game, answers);
        assertEquals(Arrays.asList(""), answers.successes);
    }

    @Test
    public void chooserOffersWeChatWhenInstalledAndSignsInWithTheChoice() {
        YSDKApi.addAccount(ePlatform.WX, "wx-open", "wx-token", "wx-pay", "wx-pf", "wx-key", "Bo");
        startGame();
        // The latest dialog is the chooser opened by onCreate's empty-platform login.
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(Arrays.asList("QQ登录", "微信登录"), Arrays.asList(shadowOf(chooser).getItems()));

        // Index 1 is the WeChat label, which goes to login as the platform string.
        shadowOf(chooser).clickOnItem(1);
        answer();
        // Index 1 because init's success sits at index 0; the code joins access token, login type,
        // pf and pf key with commas, 0 being the login type for WeChat here and 1 for QQ in the
        // next test.
        assertLogin(game.answers.successes.get(1), "wx-open", "wx-token,0,wx-pf,wx-key");
        assertEquals(0, PreferenceUtil.getInt(game, "yybLoginType"));
    }

    @Test
    public void signInWithQqStoresTheRecordAndAnswersTheGame() {
        signInWithQq();
        // The account's pf, pf key, open id and both tokens are stored under these keys, with
        // login type 1 for QQ.
        assertLogin(answers.successes.get(0), "qq-open", "qq-token,1,qq-pf,qq-key");
        assertEquals("qq-pf", pref("yybpf"));
        assertEquals("qq-key", pref("yybpfKey"));
        assertEquals("qq-open", pref("yybopenId"));
        assertEquals("qq-token", pref("yybaccessToekn"));
        assertEquals("qq-pay", pref("yybpayToken"));
        assertEquals(1, PreferenceUtil.getInt(game, "yybLoginType"));
    }

    @Test
    public void storedRecordSignsInAgainAtOnce() {
        signInWithQq();
        // Counts the dialogs so far; a stored sign-in must not open another chooser.
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        // Both an empty platform and the QQ label must use the stored record.
        for (String platform : new String[]{"", "QQ登录"}) {
            Answers again = new Answers();
            channel.login(game, again, platform);
            // Checked with no answer() call, so the success has to arrive during login itself.
            assertLogin(again.successes.get(0), "qq-open", "qq-token,1,qq-pf,qq-key");
        }
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void loginFailuresAnswerWithTheFlagsMessage() {
        // No account was added, so neither app counts as installed.
        startGame();
        channel.login(game, answers, "QQ登录");
        channel.login(game, answers, "微信登录");
        answer();
        assertEquals(Arrays.asList("手机未安装手Q，请安装后重试", "手机未安装微信，请安装后重试"), answers.failures);

        // Each row pairs a flag set on a UserLoginRet with the exact failure message the channel's
        // listener must send for it.
        String[][] flags = {{"2002", "用户取消授权，请重试"}, {"2003", "用户拒绝了授权，请重试"},
                {"2004", "微信登录失败，请重试"}, {"2001", "手机微信版本太低，请升级后重试"},
                {"1001", "用户取消授权，请重试"}, {"1002", "QQ登录失败，请重试"}, {"1003", "QQ登录异常，请重试"},
                {"1005", "手机手Q版本太低，请升级后重试"}, {"3100", "您尚未登录或者之前的登录已过期，请重试"},
                {"3101", "您的账号没有进行实名认证，请实名认证后重试"}, {"9999", "登录异常，请稍后再试！"}};
        // A fresh listener on the same channel, called directly so each flag is checked without
        // going through YSDKApi.
        UnionChannelAPI.YybListener listener = channel.new YybListener();
        for (String[] flag : flags) {
            UserLoginRet ret = new UserLoginRet();
            ret.flag = Integer.parseInt(flag[0]);
            // The call is direct and synchronous, so its message is the last failure straight
            // afterwards.
            listener.OnLoginNotify(ret);
            assertEquals(flag[1], answers.failures.get(answers.failures.size() - 1));
        }
    }

    private void saveAccounts(Object[]... rows) {
        // Reading first makes the DAO's helper create anyuser.db and its table before the raw
        // inserts; each row is account, nickname, mark and time.
        AnyUserDao.getInstance(game).findAllByTimeOrder();
        // The same file name the helper uses, opened with mode 0, which is Context.MODE_PRIVATE.
        SQLiteDatabase db = game.openOrCreateDatabase("anyuser.db", 0, null);
        for (Object[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("userAccount", (String) row[0]);
            values.put("nickname", (String) row[1]);
            values.put("mark", (Integer) row[2]);
            values.put("time", (Integer) row[3]);
            db.insert("users", null, values);
        }
        db.close();
    }

    private List<UserInfo> savedAccounts() {
        return AnyUserDao.getInstance(game).findAllByTimeOrder();
    }

    @Test
    public void profileAnswerNamesTheNewestSavedAccount() {
        addQqAccount();
        startGame();
        // Time 2 is larger, so newest sorts first.
        saveAccounts(new Object[]{"older", null, 1, 1}, new Object[]{"newest", null, 1, 2});
        channel.login(game, answers, "QQ登录");
        // This turn delivers both the login answer and the profile answer that follows it.
        answer();
        assertEquals("Ann", pref("yybnickname"));
        List<UserInfo> saved = savedAccounts();
        assertEquals(Arrays.asList("newest", "older"), Arrays.asList(saved.get(0).getUserAccount(),
                saved.get(1).getUserAccount()));
        // Only the newest row gets the nickname; the older one stays null.
        assertEquals("Ann", saved.get(0).getNickname());
        assertNull(saved.get(1).getNickname());
    }

    @Test
    public void profileAnswerLeavesOtherAccountsAlone() {
        signInWithQq();
        UnionChannelAPI.YybListener listener = channel.new YybListener();
        // Mark 0 differs from the QQ login type 1 stored at sign-in, so this row must stay without
        // a nickname.
        saveAccounts(new Object[]{"wx-saved", null, 0, 1});
        listener.OnRelationNotify(relation("qq-open", "Ann"));
        assertNull("mark differs from the login type", savedAccounts().get(0).getNickname());

        // Time 2 makes this QQ row index 0 from now on.
        saveAccounts(new Object[]{"qq-saved", null, 1, 2});
        // The profile is still stored as yybnickname, but its open id is not the signed-in one, so
        // the row is left alone.
        listener.OnRelationNotify(relation("someone-else", "Cy"));
        assertEquals("Cy", pref("yybnickname"));
        assertNull("another person's profile", savedAccounts().get(0).getNickname());

        // The first matching profile names the row, and the later one with another name must not
        // overwrite it.
        listener.OnRelationNotify(relation("qq-open", "Ann"));
        listener.OnRelationNotify(relation("qq-open", "Dee"));
        assertEquals("a nickname is kept", "Ann", savedAccounts().get(0).getNickname());
    }

    private static UserRelationRet relation(String openId, String nickName) {
        PersonInfo person = new PersonInfo();
        person.openId = openId;
        person.nickName = nickName;
        UserRelationRet ret = new UserRelationRet();
        ret.persons.add(person);
        return ret;
    }

    @Test
    public void payChargesTheAmountWithTheBundledImage() {
        signInWithQq();
        // Only after this does YSDKApi's recharge succeed.
        YSDKApi.setPaying(true);
        pay("6");
        // Index 1 because the login response is at index 0.
        String paid = (String) answers.successes.get(1);
        // The success message starts with the charged amount and carries the business type
        // ysdkExt.
        assertTrue(paid, paid.startsWith("用户支付成功，支付金额6;") && paid.contains("业务类型：ysdkExt"));
    }

    @Test
    public void payFailuresFromTheService() {
        addQqAccount();
        startGame();
        // Nobody is signed in yet, so this must fail as an expired login.
        pay("6");
        channel.login(game, answers, "QQ登录");
        answer();
        // Signed in, but paying was never set, so this must come back as cancelled by the player.
        pay("6");
        // A null charge must answer with a parameter error, not throw.
        pay(null);
        List<String> failures = answers.failures;
        assertTrue(failures.get(0), failures.get(0).startsWith("登录态过期，请重新登录："));
        assertTrue(failures.get(1), failures.get(1).startsWith("用户取消支付："));
        assertTrue(failures.get(2), failures.get(2).startsWith("支付失败，参数错误"));
    }

    @Test
    public void payStatesAndFlagsOfOtherAnswers() {
        signInWithQq();
        pay("6");
        UnionChannelAPI.YybListener listener = channel.new YybListener();
        // Each triple is ret, payState and flag for a PayRet fed straight to the listener, matched
        // by index with the expected failure prefix.
        int[][] answersOf = {{0, 2, 0}, {0, -1, 0}, {1, 0, 4001}, {1, 0, 5000}};
        String[] messages = {"支付异常", "用户支付结果未知，建议查询余额：", "用户取消支付：", "支付异常"};
        for (int i = 0; i < answersOf.length; i++) {
            PayRet ret = new PayRet();
            ret.ret = answersOf[i][0];
            ret.payState = answersOf[i][1];
            ret.flag = answersOf[i][2];
            listener.OnPayNotify(ret);
            String failure = answers.failures.get(answers.failures.size() - 1);
            assertTrue(failure, failure.startsWith(messages[i]));
        }
    }

    @Test
    public void logoutAnswersTheInstanceCallback() {
        signInWithQq();
        // With the adapter's own callback set, the shared one plays no part.
        channel.setLogoutCallBack(answers);
        channel.logout(game);
        // Index 0 is the login response and index 1 the logout success.
        assertEquals(Arrays.asList(""), answers.successes.subList(1, 2));
        // Flag 3100 from getLoginRecord shows that YSDKApi's record was cleared.
        assertEquals(3100, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    @Test
    public void logoutFallsBackToTheSharedCallbackAndReportsFailure() {
        signInWithQq();
        // The adapter has no callback of its own here, so logout reports to the shared one.
        AnyChannelInterface.logoutCallBack = answers;
        channel.logout(game);
        assertEquals(Arrays.asList(""), answers.successes.subList(1, 2));

        Answers instance = new Answers();
        // From now on the adapter's callback exists and gets the outcome instead of the shared
        // one.
        channel.setLogoutCallBack(instance);
        channel.login(game, answers, "QQ登录");
        answer();
        // YSDKApi now keeps the login record after logout, which the channel must report as this
        // failure message.
        YSDKApi.setLogoutRefused(true);
        channel.logout(game);
        assertEquals(Arrays.asList("退出失败"), instance.failures);
    }

    @Test
    public void exitUploadsAndChannelId() {
        startGame();
        channel.exit(game, answers);
        channel.uploadUserData(game, null, answers);
        channel.uploadPropData(game, null, answers);
        // Exactly three empty successes, each given at once, since onCreate's answers went to
        // game.answers.
        assertEquals(Arrays.asList("", "", ""), answers.successes);
        assertNull(channel.getGameChannelId());
    }

    @Test
    public void lifecycleAndResultsReachTheService() {
        signInWithQq();
        // Each step is forwarded to the channel; none of them may sign the player out.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("wakeup"));
        game.onActivityResult(1, 0, null);
        controller.pause().stop().destroy();
        // Flag 0 shows the login record outlived the whole lifecycle, destroy included.
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    @Test
    public void coreUnionCallbacks() throws Exception {
        startGame();
        AnyChannelInterface.logoutCallBack = answers;
        // The adapter has no callback yet, so this success goes to the shared one.
        new UnionLogoutCallBack(channel).onSuccess(null);
        Answers instance = new Answers();
        channel.setLogoutCallBack(instance);
        // With both set, only the adapter's callback receives this one.
        new UnionLogoutCallBack(channel).onSuccess(null);
        assertEquals(Arrays.asList(""), instance.successes);

        JSONObject config = new JSONObject("{\"appId\":\"1\"}");
        new UnionInitCallBack(answers).onSuccess(config);
        new UnionInitCallBack(answers).onFailure("no network");

        com.solnevik.core.server.login.LoginResponse core = new com.solnevik.core.server.login.LoginResponse();
        core.setAuthorizeCode("code");
        core.setUnionUserAccount("union-1");
        new UnionLoginCallBack(answers).onSuccess(core);
        new UnionLoginCallBack(answers).onFailure("denied");

        new UnionForwardCallBack(answers).onSuccess("role");
        new UnionForwardCallBack(answers).onFailure("upload failed");
        new UnionExitCallBack(answers).onContinueGame();
        new UnionExitCallBack(answers).onExitGame();

        assertLogin(answers.successes.get(2), "union-1", "code");
        // In call order: shared logout, init config, converted login, forwarded role, exit.
        assertEquals(Arrays.asList("", config, answers.successes.get(2), "role", ""), answers.successes);
        // Continuing the game shows up last, as a failure.
        assertEquals(Arrays.asList("no network", "denied", "upload failed", "继续游戏"), answers.failures);
    }
}
