/*
 * fastjson fills these public fields by matching the @JSONField names to the reply's JSON keys.
 * Seat entries nest inside the response, and bids nest inside each seat. A key missing from the
 * JSON leaves its field null, and that includes both lists, so readers must check each level
 * before iterating.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** The Sigmob S2S bid answer to a BidRequest (OpenRTB): the bid id, the no-bid code, and the seats' bids with price and notice URLs. */
public class BidResponse {
    @JSONField(name = "bidid")
    public String bidId;

    @JSONField(name = "nbr")
    public String code;

    @JSONField(name = "seatbid")
    public List<BidItem> bidItems;

    public static class BidItem {
        @JSONField(name = "bid")
        public List<BidDetail> bidDetails;

        public static class BidDetail {
            @JSONField(name = "price")
            public String price;
            @JSONField(name = "nurl")
            public String winNoticeUrl;
            @JSONField(name = "lurl")
            public String lossNoticeUrl;
        }
    }
}
