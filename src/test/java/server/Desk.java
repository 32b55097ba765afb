package server;

/**
 * Test helper: what a client's order entry and the market would do on the stand-in server, for the
 * report tests: place an order into Trading and set a scrip's price.
 */
public final class Desk {

    private Desk() {
    }

    /** Places an order for loginId (key "secId-seg-exch", side "B"/"S") and returns its number. */
    public static String place(BrokerServer server, String loginId, String key, String side, String product,
                               String type, long qty, double price) throws Exception {
        return place(server, loginId, key, side, product, type, qty, price, 0);
    }

    /** Places an order with a trigger price (types SL and SL-M) and returns its number. */
    public static String place(BrokerServer server, String loginId, String key, String side, String product,
                               String type, long qty, double price, double trigger) throws Exception {
        Trading.Order order = new Trading.Order();
        order.key = key;
        order.side = side;
        order.product = product;
        order.type = type;
        order.qty = qty;
        order.price = price;
        order.trigger = trigger;
        return server.trading.place(server.accounts.get(loginId), order).id;
    }

    /** Sets the scrip's last price (within its band). */
    public static void price(BrokerServer server, String key, double ltp) {
        server.market.scrip(key).setLtp(ltp);
    }

    /** A trade in the market: the scrip trades qty at price (its last price, and qty more volume for the day). */
    public static void trade(BrokerServer server, String key, double price, long qty) {
        price(server, key, price);
        server.market.scrip(key).volume += qty;
    }

    /** loginId's order id as "STATUS qty @ price", or null. */
    public static String order(BrokerServer server, String loginId, String id) {
        for (Trading.Order order : server.trading.book(server.accounts.get(loginId)).orders)
            if (order.id.equals(id))
                return order.status + " " + order.qty + " @ " + order.price;
        return null;
    }
}
