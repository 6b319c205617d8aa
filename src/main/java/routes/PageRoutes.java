/*
 * Holds the route key strings that pages are navigated under, with nested interfaces grouping the
 * login, home and setup routes. Every field is an implicitly public static final compile-time
 * constant, so callers embed the value when they are compiled and must be rebuilt if a value
 * changes. A field can be renamed freely, but its text is the key itself and must stay exactly as
 * written.
 */
package routes;

/**
 * 统一的页面路由地址
 */
public interface PageRoutes {

    /**
     * kwh5的地址
     */
    String KW_H5 = "kwh5";

    /**
     * 空页面
     */
    String EMPTY = "empty";

    /**
     * 运营授权设置
     */
    String LS_HIDE = "lshide";

    /**
     * These user, contact and organisation keys are used as literal text, so keep each string
     * character for character when editing around them.
     */
    String LS_USER_INFO = "lsuserinfo";
    String LS_UPDATE_USER_INFO = "lsupdateuserinfo";
    String LS_ADD_MODEL = "lsaddmodel";
    String LS_MAIL_LIST = "lsmaillist";
    String LS_MEMBER_DETAIL = "lsmemberdetial";
    String LS_SEARCH_LINKMAN = "lssearchlinkman";
    String LS_LINK_LIST = "lslinklist";
    String LS_MEMBER_LIST = "lsmemberlist";
    String LS_ORGANIZATIONAL = "lsrganizational";
    String LS_SUGGEST = "lssuggest";
    String LS_UPDATE_INTRODUCTION = "lsupdateintroduction";

    /**
     * 导购-授权扫码
     */
    String LS_SCAN = "lsscan";

    /**
     * 导购-通用扫码
     */
    String COMMON_SCAN = "commonscan";

    String LS_TEST_SCAN = "lstestscan";//测试扫码

    /**
     * 订单自动打印
     */
    String ORDER_AUTO_PRINT = "orderautoprint";

    /**
     * 扫码支付页
     */
    String SCAN_CODE_PAY = "scancodepay";

    /**
     * 编辑宝宝页面
     */
    String  EDIT_BABY_TOOLS= "editbabytools";

    /**
     * 自定义工具
     */
    String LS_CUSTOM_TOOLS = "lscustomtools";

    String LS_SEARCH_TOOLS = "lssearchtools";

    /**
     * 切换打印机
     */
    String PRINTER_SETTING = "printersetting";

    /**
     * BI-选择门店
     */
    String biSelectStore = "biselectstore";

    /**
     * 装修-页面编辑
     */
    String DECORATION_EDIT = "decoration_edit";
    /**
     * The decoration routes use underscore-separated values, unlike the run-together keys above;
     * keep each one in the form it has.
     */
    String DECORATION_PRODUCT_POOL_EDIT = "decoration_product_pool_edit";
    String DECORATION_MARKETING_EDIT = "decoration_marketing_edit";
    String DECORATION_HOME = "decoration_home";
    String DECORATION_CHOICE = "decoration_choice";
    String INSTORETITLE = "instoretitle";

    /**
     * 装修-新增商品
     */
    String DECORATION_ADD_PRODUCT = "decoration_add_product";

    /**
     * 装修-cms模块添加页面
     */
    String DECORATION_CMS_EDIT = "decoration_cms_edit";

    /**
     * 装修-cms模块预览页面
     */
    String DECORATION_CMS_PREVIEW = "decoration_cms_preview";
    /**
     * 装修-cms模块单页预览页面
     */
    String DECORATION_CMS_SINGLE_PREVIEW = "decoration_cms_single_preview";

    /**
     * 扫描退回原单据
     */
    String RETURN_SCAN = "return_scan";
    /**
     * cms二级模块管理页面
     */
    String DECORATION_CMS = "decoration_cms";

    /**
     * 装修-搜索商品
     */
    String DECORATION_SEARCH_PRODUCT = "decoration_search_product";
    /**
     * This is a separate key from DECORATION_SEARCH_PRODUCT, and the _v2 suffix makes it a route
     * of its own rather than a replacement for the old one.
     */
    String DECORATION_SEARCH_PRODUCT_V2 = "decoration_search_product_v2";

    /**
     * 选品中心-详情
     */
    String MATERIAL_DETIAL = "material_detial";

    /**
     * 拼团
     */
    String CREATE_GROUP_BUYING = "create_group_buying";
    /**
     * 编辑拼团
     */
    String MODIFYGROUPBUY = "modifygroupbuy";

    /**
     * 砍价
     */
    String CREATE_BARGAIN = "create_bargain";
    /**
     * This is the edit counterpart to CREATE_BARGAIN; its value is run together, while the create
     * key uses underscores.
     */
    String MODIFY_BARGAIN = "modifybargain";

    /**
     * 优惠券
     */
    String CREATECOUPON = "createcoupon";

    /**
     * 优惠券列表
     */
    String MARKETTOOLCOUPONLIST = "markettoolcouponlist";

    /**
     * 秒杀
     */
    String CREATESECKILL = "createseckill";
    String CREATESECKILLGROUP = "createseckillgroup";

    /**
     * 服务描述详情编辑
     */
    String DESC_EDIT = "desc_edit";


    /**
     * 拼团商品详情页预览
     */
    String DECORATION_PINTUAN_DETAILS_PREVIEW = "decoration_pintuan_details_preview";

    /**
     * 装修-富文本编辑器
     */
    String DECORATION_RICH_TEXT_EDITOR = "decoration_rich_text_editor";
    /**
     * 分享海报页面编辑
     */
    String POSTEREDIT = "posteredit";
    /**
     * 分享海报预览
     */
    String POSTERPREVIEW = "posterpreview";
    /**
     * 扫码评价
     */
    String COMMENT = "comment";
    /**
     * 海报列表
     */
    String POSTERLIST = "posterlist";
    /**
     * 服务销售
     */
    String SERVICESSALE = "servicessale";
    /**
     * 售后核销
     */
    String AFTERVERIFICATION = "afterverification";
    /**
     * 核销详情
     */
    String VERIFICATIONDETAIL = "verificationdetail";

    /**
     * 到店充值
     */
    String RECHARGE = "recharge";
    /**
     * 到店充值详情
     */
    String RECHARGEDETAIL = "rechargeDetail";
    /**
     * 退货
     */
    String CASHIERRETURN = "cashierReturn";

    /**
     * Mixed-case values such as "rechargeDetail" and "cashierReturn" sit beside all-lowercase
     * ones, so keep the case exactly as written.
     */
    String POSSETTING = "possetting";

    /**
     * 点餐选择退餐页面
     */
    String RETURNMEALCHOICE = "returnmealchoice";

    /**
     * 点餐退餐确认页面
     */
    String RETURNMEALCONFIRM = "returnmealcomfrim";


    /**
     * 收银销售
     */
    String CASHIERSALE = "cashiersale";
    /**
     * CASHIER_RETURN ("cashierreturn") and CASHIERRETURN ("cashierReturn") differ only in letter
     * case, so as Java strings they are two distinct keys.
     */
    String CASHIER_RETURN = "cashierreturn";

    /**
     * 切换门店
     */
    String CHOICESTORE = "choicestore";

    /**
     * 客户管理页面
     */
    String CUSTOMER="customer";

    /**
     * 鉴权页面路由名称
     */
    interface AuthRoutes {
        /**
         * 登陆页面
         */
        String loginPage = "login";
        /**
         * 找回密码
         */
        String forgetPage = "forget";
        /**
         * 更新登陆页面
         */
        String lsUpdatePage = "lsupdate";

        /**
         * 切换平台号
         */
        String selectPlatform = "selectplatform";
    }

    /**
     * HOME模块的路由名称
     */
    interface HomeRoutes {
        /**
         * 首页页面
         */
        String main = "main";
        /**
         * 引导页面
         */
        String guide = "guide";
        /**
         * kpb首页
         */
        String kpbHome = "kpbhome";

        /**
         * 工作台
         */
        String workbench = "workbench";
        /**
         * 我的
         */
        String mineHomePage = "minehomepage";
        /**
         * 导购首页搜索界面
         */
        String kpbHomeSearch = "kpbhomesearch";
    }

    /**
     * The setup module routes are reached as PageRoutes.SetupRoutes.setPage and so on, like the
     * fields of the other nested interfaces.
     */
    interface SetupRoutes{

        /**
         * Fields of a nested interface are also compile-time constants, so the rebuild rule for
         * changed values applies here too.
         */
        String setPage = "setpage";

        String htbDownloadPage = "htbdownloadpage";
    }
}
