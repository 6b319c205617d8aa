/*
 * Holds constant URLs for the incentive total, list and detail pages, nested by page. The detail
 * URL carries one %s placeholder, in the form String.format expects.
 */
package app.config;

/**
 * 激励相关url
 * */
public interface IncentiveLinks {

    interface IncentivePages {

        /**
         * 激励总览页
         */
        interface IncentiveTotalPage {
            String TOTAL_URL = "https://app.shop-d.example/b/tlr/incentive/total?naviType=2";
        }

        /**
         * 激励列表页
         */
        interface IncentiveListPage {
            String LIST_URL = "https://app.shop-d.example/b/tlr/incentive/list?naviType=2";

            /**
             * 激励详情页
             */
            String DETAIL_URL = "https://app.shop-d.example/b/tlr/incentive/detail/%s?naviType=2";
        }
    }
}
