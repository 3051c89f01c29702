/*
 * Gives EventBus a prebuilt table of which classes have event-handler methods, so registering a
 * listed class needs no reflective scan for annotated methods. A static initializer builds one
 * SimpleSubscriberInfo per subscriber class and stores it in a shared static map keyed by that
 * class. Each entry lists handler method names with the event type each accepts, the delivery
 * thread mode and, where given, priority and sticky flags. The bus calls getSubscriberInfo with
 * the class being registered and then with each superclass it walks to. A hit returns the listed
 * handlers and a miss returns null; the map is filled once during class initialization and only
 * read afterwards.
 */
package com.obraren.vipgift.main;

import com.obraren.vipgift.business.event.ActivityEvent;
import com.obraren.vipgift.business.event.CheckingSwitchEvent;
import com.obraren.vipgift.business.event.GuideTaskEvent;
import com.obraren.vipgift.business.event.OverlayAdEvent;
import com.obraren.vipgift.business.event.PushEvent;
import com.obraren.vipgift.business.event.TabLayoutEvent;
import com.obraren.vipgift.business.event.NewUserGoldEvent;
import com.obraren.vipgift.business.utils.PersonalEvent;
import com.obraren.vipgift.business.utils.twolevel.TwoLevelConfigManager;
import com.obraren.vipgift.main.base.topic.AbstractBaseTopicFragment;
import com.obraren.vipgift.main.buying.LinkageFragment;
import com.obraren.vipgift.main.buying.PanicBuyingViewActivity;
import com.obraren.vipgift.main.buying.event.PanicBuyingEvent;
import com.obraren.vipgift.main.category.CategoryFragment;
import com.obraren.vipgift.main.categoryRanking.CategoryRankingActivity;
import com.obraren.vipgift.main.categoryRanking.CategoryRankingPageFragment;
import com.obraren.vipgift.main.categorytopic.CategoryTopicRankingActivity;
import com.obraren.vipgift.main.classify.ClassifyFragment;
import com.obraren.vipgift.main.classify.ClassifyPageFragment;
import com.obraren.vipgift.main.classify.ClassifySecondPageFragment;
import com.obraren.vipgift.main.classify.view.ClassifyRelativeLayout;
import com.obraren.vipgift.main.collectCenter.CollectCenterFragment;
import com.obraren.vipgift.main.event.GlobalEvent;
import com.obraren.vipgift.main.fakePage.FakeFeatureFragment;
import com.obraren.vipgift.main.financing.DefaultFragment;
import com.obraren.vipgift.main.home.adapter.HomeRecycleAdapter;
import com.obraren.vipgift.main.home.event.HomeTagEvent;
import com.obraren.vipgift.main.home.holder.HomeBannerCoverFlowHolder;
import com.obraren.vipgift.main.home.holder.HomeBannerCoverFlowSmallHolder;
import com.obraren.vipgift.main.home.holder.HomeScareBuyingV2Holder;
import com.obraren.vipgift.main.home.view.ArticleTagBar;
import com.obraren.vipgift.main.home.view.ArticleTagLayer;
import com.obraren.vipgift.main.legendary.LegendaryCouponFragment;
import com.obraren.vipgift.main.legendary.view.TagTabLayout;
import com.obraren.vipgift.main.legendary.view.cashwithdrawalpage.CashWithdrawalPageView;
import com.obraren.vipgift.main.main.MainActivity;
import com.obraren.vipgift.main.main.WaitDialogManager;
import com.obraren.vipgift.main.main.event.MainSimpleEvent;
import com.obraren.vipgift.main.main.event.MainStateEvent;
import com.obraren.vipgift.main.main.event.MainTabEvent;
import com.obraren.vipgift.main.main.view.MainAuthoAdDialog;
import com.obraren.vipgift.main.main.view.MainAuthoDialog;
import com.obraren.vipgift.main.main.view.SplashScreen;
import com.obraren.vipgift.main.mall.CommonMallJumpActivity;
import com.obraren.vipgift.main.mall.OpenRedpacketActivity;
import com.obraren.vipgift.main.mall.OrderRedpacketRebateActivity;
import com.obraren.vipgift.main.mall.OrderSuccessActivity;
import com.obraren.vipgift.main.mall.ProductDetailActivity;
import com.obraren.vipgift.main.mall.self.SelfProductDetailActivity;
import com.obraren.vipgift.main.mall.taobao.TaobaoEventHandler;
import com.obraren.vipgift.main.mall.taobao.TaobaoLoginEvent;
import com.obraren.vipgift.main.mall.view.ProductMediaView;
import com.obraren.vipgift.main.mine.MineFragment;
import com.obraren.vipgift.main.mine.event.TreasureBoxEvent;
import com.obraren.vipgift.main.mine.view.SignUpTreasureBoxView;
import com.obraren.vipgift.main.mycarts.SaveMoneyShoppingCartFragment;
import com.obraren.vipgift.main.mycarts.TaobaoShoppingCartFragment;
import com.obraren.vipgift.main.mycarts.event.CartAccountEvent;
import com.obraren.vipgift.main.mycarts.event.CartActionEvent;
import com.obraren.vipgift.main.mycarts.event.ShoppingCartEvent;
import com.obraren.vipgift.main.mycarts.savemoneyshopping.BaseSaveMoneyShoppingCarFragment;
import com.obraren.vipgift.main.pickcoupon.PickCouponFragment;
import com.obraren.vipgift.main.search.SearchActivity;
import com.obraren.vipgift.main.search.SearchResultFragment;
import com.obraren.vipgift.main.search.view.SearchKeyLayout;
import com.obraren.vipgift.main.search.view.SearchResultLayout;
import com.obraren.vipgift.main.setting.PersonalProfileActivity;
import com.obraren.vipgift.main.setting.SettingActivity;
import com.obraren.vipgift.main.view.MoreOperateLayer;
import com.obraren.vipgift.main.viewRecord.ViewRecordEvent;
import com.obraren.vipgift.main.viewRecord.ViewRecordListView;
import com.obraren.vipgift.main.youzanyun.YouzanActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus reads this index only when it has been added to the bus through its builder's addIndex.
 * Lookups use the exact class, so registering a subclass of a listed class misses here for the
 * subclass itself, which is then scanned reflectively. The listed superclass is still found when
 * the bus moves up the hierarchy.
 */
public class MainSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the subscriber's exact Class object, written only from the static block below and
     * read by getSubscriberInfo. A plain HashMap is enough for later concurrent reads because the
     * JVM finishes class initialization, including this block, before any thread can call into the
     * class.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        {
            // Every block follows one pattern: name the subscriber class, list its handlers, then
            // store them. A three-argument SubscriberMethodInfo means priority 0 and not sticky.
            // ThreadMode.MAIN runs the handler on the Android main thread, directly when the post
            // comes from that thread and queued to it otherwise.
            Class<ProductMediaView> targetClass = ProductMediaView.class;
            // When the class registers, the handler is resolved reflectively by this name with the
            // event class as its single parameter, and it must be declared in that class itself.
            // Renaming the method or changing its parameter type without editing this entry makes
            // registration throw.
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleProductDetailEvent", com.obraren.vipgift.main.mall.event.ProductDetailEvent.class, ThreadMode.MAIN),
            };
            // The second constructor argument is the shouldCheckSuperclass flag, which is true in
            // every block here; the third is the handler list just built.
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // RedPacketManager's entries use the two-argument form, which leaves the default
            // POSTING mode. Its handlers run synchronously on whichever thread posted the event,
            // so a post from a background thread runs them there, not on the main thread.
            Class<com.obraren.vipgift.main.red.RedPacketManager> targetClass = com.obraren.vipgift.main.red.RedPacketManager.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", com.obraren.vipgift.business.account.AccountEvent.class),
                new SubscriberMethodInfo("handlePushEvent", PushEvent.class),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // The five-argument form sets priority 0 and sticky true. On registration
            // MainAuthoAdDialog immediately receives the most recent NewUserGoldEvent posted with
            // postSticky, if one is stored, and it also receives later posts.
            Class<MainAuthoAdDialog> targetClass = MainAuthoAdDialog.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("newUserGoldCount", NewUserGoldEvent.class, ThreadMode.MAIN, 0, true),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Different method names for different event types. Each event type is matched on its
            // own, so an AccountEvent reaches only handleLoginEvent here and a PersonalEvent only
            // handlePersonalEvent.
            Class<SettingActivity> targetClass = SettingActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handlePersonalEvent", PersonalEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // LinkageFragment and PanicBuyingViewActivity both list handlePanicBuyingEvent, so one
            // PanicBuyingEvent post reaches every currently registered instance of either class.
            Class<LinkageFragment> targetClass = LinkageFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handlePanicBuyingEvent", PanicBuyingEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // The event type is the RebateSuccessEvent nested in OrderRedpacketRebateActivity.
            // OrderSuccessActivity lists the same type under the same method name, so a single
            // post reaches registered instances of both activities.
            Class<YouzanActivity> targetClass = YouzanActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("needShowOrderSuccessPage", OrderRedpacketRebateActivity.RebateSuccessEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // CategoryRankingActivity also handles CategoryRankingEvent with a method of this
            // name, so a single post updates both the activity and its registered page fragments.
            Class<CategoryRankingPageFragment> targetClass = CategoryRankingPageFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleCategoryRankingEvent", com.obraren.vipgift.main.categoryRanking.event.CategoryRankingEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Here the RedPacketEvent handler is named handleRebateRedpackEvent, as in
            // CategoryTopicRankingActivity and AbstractBaseTopicFragment, while several other
            // subscribers below name theirs handleEvent. Each string must match the method
            // declared in its own class, not a shared convention.
            Class<PickCouponFragment> targetClass = PickCouponFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleRebateRedpackEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // View holders receive HomeMessageEvent only while registered; the bus keeps a
            // reference to each registered instance until it is unregistered.
            Class<HomeBannerCoverFlowHolder> targetClass = HomeBannerCoverFlowHolder.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleHomeEvent", com.obraren.vipgift.main.home.event.HomeMessageEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Only AccountEvent is handled here; a PersonalEvent, which SettingActivity also
            // receives, does not reach this activity.
            Class<PersonalProfileActivity> targetClass = PersonalProfileActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // ClassifyPageFragment, ClassifyFragment, ClassifyRelativeLayout, FakeFeatureFragment
            // and LegendaryCouponFragment also handle ClassifyEvent with this method name, so one
            // post fans out to all of their registered instances.
            Class<ClassifySecondPageFragment> targetClass = ClassifySecondPageFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleClassifyTabEvent", com.obraren.vipgift.main.classify.event.ClassifyEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Same entry shape as HomeBannerCoverFlowHolder; a separate block is needed because
            // lookups match the exact class, not a shared type.
            Class<HomeBannerCoverFlowSmallHolder> targetClass = HomeBannerCoverFlowSmallHolder.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleHomeEvent", com.obraren.vipgift.main.home.event.HomeMessageEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // A registered CategoryTopicRankingActivity receives every RedPacketEvent posted on
            // the main thread or queued to it, with priority 0.
            Class<CategoryTopicRankingActivity> targetClass = CategoryTopicRankingActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleRebateRedpackEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // AbstractBaseTopicFragment is listed under its own class. A concrete subclass
            // registering misses under its own class and is scanned reflectively; this entry is
            // then picked up when the bus reaches this superclass. The handler must be declared in
            // AbstractBaseTopicFragment itself for the name lookup to succeed.
            Class<AbstractBaseTopicFragment> targetClass = AbstractBaseTopicFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleRebateRedpackEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // SearchResultLayout lists the same method for SearchEvent, so one post reaches both
            // layouts when both are registered.
            Class<SearchKeyLayout> targetClass = SearchKeyLayout.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleSearchEvent", com.obraren.vipgift.main.search.event.SearchEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // LegendaryLoadEvent is listed as a subscriber class itself. Its two handlers use the
            // same names and event types as the ArticleTagBar and TagTabLayout entries.
            Class<com.obraren.vipgift.main.legendary.loader.LegendaryLoadEvent> targetClass = com.obraren.vipgift.main.legendary.loader.LegendaryLoadEvent.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleArticleEvent", HomeTagEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleHomeEvent", com.obraren.vipgift.main.home.event.HomeMessageEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // ClassifyFragment declares two methods named handleEvent, one per parameter type, and
            // the lookup uses name plus parameter type to tell them apart. Only its
            // HomeMessageEvent handler is sticky, so registering replays the last sticky
            // HomeMessageEvent but none of its other event types.
            Class<ClassifyFragment> targetClass = ClassifyFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleEvent", WaitDialogManager.DialogStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleEvent", MainStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleTwoLevelConfigRefreshEvent", TwoLevelConfigManager.TwoLevelConfigEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleClassifyTabEvent", com.obraren.vipgift.main.classify.event.ClassifyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handlePersonalEvent", PersonalEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleMallEvent", ActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleHomeEvent", com.obraren.vipgift.main.home.event.HomeMessageEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("handleAccountEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // One method name, handleAccountEvent, is overloaded for AccountEvent and GlobalEvent.
            // Both kinds of post end up in a method of that name, chosen by parameter type.
            Class<TaobaoShoppingCartFragment> targetClass = TaobaoShoppingCartFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleAccountEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleAccountEvent", GlobalEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Unlike ArticleTagLayer, which listens only for HomeTagEvent, this bar also reacts to
            // HomeMessageEvent.
            Class<ArticleTagBar> targetClass = ArticleTagBar.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleArticleEvent", HomeTagEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleHomeEvent", com.obraren.vipgift.main.home.event.HomeMessageEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Both entries resolve to overloads named handleEvent, one taking AccountEvent and one
            // taking ActivityEvent.
            Class<OpenRedpacketActivity> targetClass = OpenRedpacketActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleEvent", ActivityEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Mirrors the YouzanActivity entry; both activities must declare
            // needShowOrderSuccessPage taking RebateSuccessEvent.
            Class<OrderSuccessActivity> targetClass = OrderSuccessActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("needShowOrderSuccessPage", OrderRedpacketRebateActivity.RebateSuccessEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Like RedPacketManager's entries, this one sets no thread mode, so TaobaoLoginEvent
            // is handled on the posting thread. handleLoginEvent runs on the main thread only when
            // the poster is on it.
            Class<TaobaoEventHandler> targetClass = TaobaoEventHandler.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", TaobaoLoginEvent.class),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Sticky: a SplashScreen that registers after an OverlayAdEvent was posted with
            // postSticky still receives it on registration. The bus keeps the sticky event until
            // it is removed or replaced by a newer one of the same type, so each later
            // registration receives it again.
            Class<SplashScreen> targetClass = SplashScreen.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("overlayAd", OverlayAdEvent.class, ThreadMode.MAIN, 0, true),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // FakeFeatureFragment and ClassifyPageFragment list the same two handlers, with
            // RedPacketEvent going to a method named handleEvent.
            Class<FakeFeatureFragment> targetClass = FakeFeatureFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleClassifyTabEvent", com.obraren.vipgift.main.classify.event.ClassifyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            Class<ClassifyPageFragment> targetClass = ClassifyPageFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleClassifyTabEvent", com.obraren.vipgift.main.classify.event.ClassifyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Sticky AccountEvent: a MainAuthoDialog registering after an AccountEvent was posted
            // with postSticky receives that stored event at once. This is the only AccountEvent
            // subscriber in the index marked sticky.
            Class<MainAuthoDialog> targetClass = MainAuthoDialog.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN, 0, true),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // None of MineFragment's entries set priority or sticky. Each runs at priority 0 on
            // the main thread, only for events posted while the fragment is registered.
            Class<MineFragment> targetClass = MineFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleTaskEvent", com.obraren.vipgift.main.task.event.TaskEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handlePushEvent", PushEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleMePageEvent", GuideTaskEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleGlobalEvent", GlobalEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handlePersonalEvent", PersonalEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleMallEvent", ActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleCheckingSwitchEvent", CheckingSwitchEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Only HomeTagEvent is handled; a HomeMessageEvent does not reach this layer.
            Class<ArticleTagLayer> targetClass = ArticleTagLayer.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleArticleEvent", HomeTagEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Each entry resolves a method declared in this class itself.
            // SaveMoneyShoppingCartFragment therefore needs its own declarations even where it
            // uses the same names.
            Class<BaseSaveMoneyShoppingCarFragment> targetClass = BaseSaveMoneyShoppingCarFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleAccountEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleAccountEvent", GlobalEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // TreasureBoxEvent is received only by this view in the index; HomeMessageEvent goes
            // to its handleHomeEvent.
            Class<SignUpTreasureBoxView> targetClass = SignUpTreasureBoxView.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleTreasureBoxEventEvent", TreasureBoxEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleHomeEvent", com.obraren.vipgift.main.home.event.HomeMessageEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Same two handlers as ArticleTagBar; each class needs its own block because lookups
            // use the exact class.
            Class<TagTabLayout> targetClass = TagTabLayout.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleArticleEvent", HomeTagEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleHomeEvent", com.obraren.vipgift.main.home.event.HomeMessageEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // SelfProductDetailActivity lists identical handlers, so a login or ActivityEvent post
            // reaches both detail pages when both are registered.
            Class<ProductDetailActivity> targetClass = ProductDetailActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleMallEvent", ActivityEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // handEvent is overloaded for CartActionEvent and ShoppingCartEvent, and only the
            // ShoppingCartEvent one is sticky. On registration the fragment gets the last sticky
            // ShoppingCartEvent, but cart actions posted before it registered are not replayed.
            // handleAccountEvent is overloaded three ways: AccountEvent, CartAccountEvent and
            // GlobalEvent.
            Class<SaveMoneyShoppingCartFragment> targetClass = SaveMoneyShoppingCartFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handEvent", CartActionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handEvent", ShoppingCartEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("handleAccountEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleAccountEvent", CartAccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleAccountEvent", GlobalEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // GlobalEvent is handled here by a method named handleGlobalEvent, whereas the cart
            // fragments route it to overloads named handleAccountEvent.
            Class<MoreOperateLayer> targetClass = MoreOperateLayer.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleGlobalEvent", GlobalEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // A single ClassifyEvent handler; this layout receives the same posts as the classify
            // fragments.
            Class<ClassifyRelativeLayout> targetClass = ClassifyRelativeLayout.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleClassifyTabEvent", com.obraren.vipgift.main.classify.event.ClassifyEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Receives RedPacketEvent through handleEvent on the main thread.
            Class<SearchActivity> targetClass = SearchActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // This holder names its HomeMessageEvent handler handleEvent, while the banner holders
            // use handleHomeEvent; each string must match its own class's method.
            Class<HomeScareBuyingV2Holder> targetClass = HomeScareBuyingV2Holder.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.home.event.HomeMessageEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Besides CategoryRankingEvent, this activity also gets RedPacketEvent through a
            // method named handleEvent.
            Class<CategoryRankingActivity> targetClass = CategoryRankingActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleCategoryRankingEvent", com.obraren.vipgift.main.categoryRanking.event.CategoryRankingEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Its AccountEvent handler has priority 1, above the 0 of every other AccountEvent
            // entry here. The bus orders each event type's subscriptions by priority, so for a
            // post from the main thread this fragment's handler runs before the others.
            // RedPacketEvent and RedPacketStateEvent go to two handleEvent overloads.
            Class<LegendaryCouponFragment> targetClass = LegendaryCouponFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.red.RedPacketStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleHomeEvent", com.obraren.vipgift.main.home.event.HomeMessageEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleClassifyTabEvent", com.obraren.vipgift.main.classify.event.ClassifyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleMallEvent", ActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handlePersonalEvent", PersonalEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handlePushEvent", PushEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleAccountEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN, 1, false),
                new SubscriberMethodInfo("handleSendRedEnvelopeToBalanceEvent", com.obraren.vipgift.main.home.event.HomeNoticeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleTaskEvent", com.obraren.vipgift.main.task.event.TaskEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Two handlers, PersonalEvent and RedPacketEvent, both at the defaults of priority 0
            // and not sticky.
            Class<CategoryFragment> targetClass = CategoryFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handlePersonalEvent", PersonalEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // HomeMessageEvent is sticky here, as in ClassifyFragment, so a newly registered
            // DefaultFragment receives the last sticky one. Other HomeMessageEvent subscribers get
            // only later posts. MainSimpleEvent goes to signModalShowEvent.
            Class<DefaultFragment> targetClass = DefaultFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleHomeEvent", com.obraren.vipgift.main.home.event.HomeMessageEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("signModalShowEvent", MainSimpleEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Mirrors the SearchKeyLayout entry for SearchEvent.
            Class<SearchResultLayout> targetClass = SearchResultLayout.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleSearchEvent", com.obraren.vipgift.main.search.event.SearchEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // One RedPacketEvent handler named handleEvent.
            Class<SearchResultFragment> targetClass = SearchResultFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleEvent", com.obraren.vipgift.main.red.RedPacketEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Same handlers as ProductDetailActivity; both must declare them under these exact
            // names and parameter types.
            Class<SelfProductDetailActivity> targetClass = SelfProductDetailActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleMallEvent", ActivityEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // ViewRecordEvent is received only by this view in the index.
            Class<ViewRecordListView> targetClass = ViewRecordListView.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleEvent", ViewRecordEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // MainActivity is the only subscriber listed for MainTabEvent and TabLayoutEvent. All
            // of its handlers run on the main thread at priority 0 and none is sticky.
            Class<MainActivity> targetClass = MainActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleGlobalEvent", GlobalEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleMainEvent", MainTabEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleMallEvent", ActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handlePushEvent", PushEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleCheckingSwitchEvent", CheckingSwitchEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleTabLayoutEvent", TabLayoutEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // The same method name appears in LegendaryCouponFragment for HomeNoticeEvent, but
            // here it is bound to HomeBroadcastEvent, so the adapter's method must take that type.
            Class<HomeRecycleAdapter> targetClass = HomeRecycleAdapter.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleSendRedEnvelopeToBalanceEvent", com.obraren.vipgift.main.home.event.HomeBroadcastEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // ProductCollectEvent is received only by this fragment in the index.
            Class<CollectCenterFragment> targetClass = CollectCenterFragment.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleProductCollectEvent", com.obraren.vipgift.main.event.ProductCollectEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Same handler as LinkageFragment for PanicBuyingEvent.
            Class<PanicBuyingViewActivity> targetClass = PanicBuyingViewActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handlePanicBuyingEvent", PanicBuyingEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // Only AccountEvent is handled, at priority 0 on the main thread.
            Class<CashWithdrawalPageView> targetClass = CashWithdrawalPageView.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleAccountEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
        {
            // This entry binds the name handleHomeEvent to AccountEvent, so the activity's method
            // with that name must take an AccountEvent parameter to be found at registration.
            Class<CommonMallJumpActivity> targetClass = CommonMallJumpActivity.class;
            SubscriberMethodInfo[] subscriptions = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleHomeEvent", com.obraren.vipgift.business.account.AccountEvent.class, ThreadMode.MAIN),
            };
            addSubscriberInfo(new SimpleSubscriberInfo(targetClass, true, subscriptions));
        }
    }

    /**
     * Keys the entry by the class it was built for. A second put for the same class would replace
     * the first, but no class is listed twice above.
     */
    private static void addSubscriberInfo(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    /**
     * The bus calls this once per class as it walks up the hierarchy during register. A null
     * result makes it scan that class reflectively for annotated handlers instead.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        // Both branches return exactly what the map returned: null for any class not in the table,
        // the stored info otherwise.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
