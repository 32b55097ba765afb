package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's trading state, per client: funds, DP holdings (both from accounts.json),
 * orders, trades and what follows from them (positions, margin used, free funds). Orders are
 * checked as an exchange and a broker would check them, kept with a number and a status, and
 * filled when the market's price allows (a market order at once); match() fills what the moving
 * prices reach. The order, report, funds, SIP and portfolio endpoints share it.
 */
class Trading {

    static final String OPEN = "PENDING", TRIGGER_PENDING = "trigger pending", TRADED = "TRADED",
            CANCELLED = "CANCELLED", REJECTED = "REJECTED";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

    private final Market market;
    private final Map<String, Book> books = new HashMap<>();
    private int nextOrder = 1, nextTrade = 1;

    Trading(Market market) {
        this.market = market;
    }

    /** A refusal with the broker's code and message (e.g. RS-00198 for a CNC sell without EDIS consent). */
    static class Rejection extends Exception {
        final String code;

        Rejection(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The client's book, made from the data file's funds and holdings the first time. */
    synchronized Book book(BrokerServer.Account account) {
        Book book = books.get(account.loginId);
        if (book == null) {
            book = new Book();
            book.funds = account.funds;
            if (account.holdings != null)
                for (Holding holding : account.holdings)
                    book.holdings.put(holding.key(), holding);
            books.put(account.loginId, book);
        }
        return book;
    }

    /**
     * Checks and stores a new order, then fills what its price allows. The scrip must be known,
     * the quantity a positive multiple of the lot, a limit or trigger price on the tick and in
     * the band, the margin within the free funds, and a CNC sell within the holding that EDIS
     * consent freed (else RS-00198).
     */
    synchronized Order place(BrokerServer.Account account, Order order) throws Rejection {
        Book book = book(account);
        Market.Scrip scrip = market.scrip(order.key);
        if (scrip == null)
            throw new Rejection("RS-00101", "Invalid scrip");
        check(scrip, order);
        if (order.isSell() && "CNC".equals(order.product) && "E".equals(scrip.seg)) {
            Holding holding = book.holdings.get(scrip.isin);
            long sold = sold(book, scrip);
            if (holding == null || order.qty > holding.qty - sold)
                throw new Rejection("RS-00197", "Insufficient holding");
            if (order.qty > holding.approved - sold)
                throw new Rejection("RS-00198", "EDIS authorisation required for this sell");
        }
        if (margin(order, scrip) > free(book))
            throw new Rejection("RS-00120", "Insufficient funds");
        order.id = String.valueOf(1000000 + nextOrder++);
        order.status = order.trigger > 0 ? TRIGGER_PENDING : OPEN;
        order.time = LocalDateTime.now().format(TIME);
        order.trail.add(new Step(order, order.status, order.time));
        book.orders.add(0, order);
        match(book);
        return order;
    }

    /** Changes an open order's price, trigger, quantity or type, checked as a new one is. */
    synchronized Order modify(BrokerServer.Account account, String id, long qty, double price, double trigger,
                              String type) throws Rejection {
        Book book = book(account);
        Order order = openOrder(book, id);
        Market.Scrip scrip = market.scrip(order.key);
        Order changed = order.copy();
        changed.qty = qty;
        changed.price = price;
        changed.trigger = trigger;
        changed.type = type;
        check(scrip, changed);
        if (margin(changed, scrip) - margin(order, scrip) > free(book))
            throw new Rejection("RS-00120", "Insufficient funds");
        order.qty = qty;
        order.price = price;
        order.trigger = trigger;
        order.type = type;
        order.status = trigger > 0 && order.filledQty == 0 ? TRIGGER_PENDING : OPEN;
        order.trail.add(new Step(order, "MODIFIED", LocalDateTime.now().format(TIME)));
        match(book);
        return order;
    }

    /** Cancels an open order (its unfilled part). */
    synchronized Order cancel(BrokerServer.Account account, String id) throws Rejection {
        Order order = openOrder(book(account), id);
        order.status = CANCELLED;
        order.trail.add(new Step(order, CANCELLED, LocalDateTime.now().format(TIME)));
        return order;
    }

    private Order openOrder(Book book, String id) throws Rejection {
        for (Order order : book.orders)
            if (order.id.equals(id)) {
                if (!order.isOpen())
                    throw new Rejection("RS-00130", "Order is not open: " + order.status);
                return order;
            }
        throw new Rejection("RS-00131", "No such order");
    }

    private void check(Market.Scrip scrip, Order order) throws Rejection {
        if (order.qty <= 0 || order.qty % scrip.lotSize != 0)
            throw new Rejection("RS-00110", "Quantity should be in multiples of lot size " + scrip.lotSize);
        for (double price : new double[]{order.isMarket() ? 0 : order.price, order.trigger}) {
            if (price == 0)
                continue;
            if (Math.abs(Market.round(price, scrip.tickSize) - price) > 1e-6)
                throw new Rejection("RS-00111", "Price should be in multiples of tick size " + scrip.tickSize);
            if (price < scrip.lowerBand() || price > scrip.upperBand())
                throw new Rejection("RS-00112", "Price out of range " + scrip.lowerBand() + " - " + scrip.upperBand());
        }
        if (!order.isMarket() && order.price <= 0)
            throw new Rejection("RS-00113", "Enter a price");
    }

    /** Fills the book's open orders that the current prices reach. */
    synchronized void match(Book book) {
        for (Order order : book.orders) {
            if (!order.isOpen())
                continue;
            Market.Scrip scrip = market.scrip(order.key);
            double ltp = scrip.ltp;
            if (TRIGGER_PENDING.equals(order.status)) {
                if (order.isSell() ? ltp > order.trigger : ltp < order.trigger)
                    continue;
                order.status = OPEN;
                order.trail.add(new Step(order, "TRIGGERED", LocalDateTime.now().format(TIME)));
            }
            boolean fills = order.isMarket() || (order.isSell() ? ltp >= order.price : ltp <= order.price);
            if (!fills)
                continue;
            long qty = order.qty - order.filledQty;
            Trade trade = new Trade();
            trade.id = String.valueOf(5000000 + nextTrade++);
            trade.orderId = order.id;
            trade.key = order.key;
            trade.side = order.side;
            trade.product = order.product;
            trade.qty = qty;
            trade.price = order.isMarket() ? ltp : order.price;
            trade.time = LocalDateTime.now().format(TIME);
            book.trades.add(0, trade);
            order.avgPrice = (order.avgPrice * order.filledQty + trade.price * qty) / order.qty;
            order.filledQty = order.qty;
            order.status = TRADED;
            order.trail.add(new Step(order, TRADED, trade.time));
        }
    }

    /** Margin an order blocks: its value for delivery, a fifth intraday, a tenth for CO/BO, 15% for F&O. */
    double margin(Order order, Market.Scrip scrip) {
        double price = order.isMarket() || order.price == 0 ? scrip.ltp : order.price;
        double value = price * (order.qty - order.filledQty);
        if (order.isSell() && "CNC".equals(order.product))
            return 0;
        if (!"E".equals(scrip.seg))
            return value * 0.15;
        switch (order.product) {
            case "CNC":
                return value;
            case "CO":
            case "BO":
                return value * 0.10;
            default:
                return value * 0.20;
        }
    }

    /** Margin used: the open orders' margins and the open positions' (at their average price). */
    synchronized double used(Book book) {
        double used = 0;
        for (Order order : book.orders)
            if (order.isOpen())
                used += margin(order, market.scrip(order.key));
        for (Position position : positions(book)) {
            if (position.net() == 0)
                continue;
            Order probe = new Order();
            probe.key = position.key;
            probe.product = position.product;
            probe.side = position.net() > 0 ? "B" : "S";
            probe.type = "LIMIT";
            probe.qty = Math.abs(position.net());
            probe.price = position.net() > 0 ? position.buyAvg() : position.sellAvg();
            used += margin(probe, market.scrip(position.key));
        }
        return used;
    }

    /** Funds (with the day's realised P&L) less the margin used. */
    synchronized double free(Book book) {
        double realised = 0;
        for (Position position : positions(book))
            realised += position.realised();
        return book.funds + realised - used(book);
    }

    /** The quantity of a scrip's ISIN sold CNC today (orders open or traded). */
    private long sold(Book book, Market.Scrip scrip) {
        long qty = 0;
        for (Order order : book.orders) {
            Market.Scrip other = market.scrip(order.key);
            if (order.isSell() && "CNC".equals(order.product) && other != null && scrip.isin.equals(other.isin)
                    && (order.isOpen() || TRADED.equals(order.status)))
                qty += order.qty;
        }
        return qty;
    }

    /** The day's positions: trades summed by scrip and product, in the order first traded. */
    synchronized List<Position> positions(Book book) {
        Map<String, Position> positions = new LinkedHashMap<>();
        for (int i = book.trades.size() - 1; i >= 0; i--) {
            Trade trade = book.trades.get(i);
            String id = trade.key + "|" + trade.product;
            Position position = positions.get(id);
            if (position == null) {
                position = new Position();
                position.key = trade.key;
                position.product = trade.product;
                position.scrip = market.scrip(trade.key);
                positions.put(id, position);
            }
            if ("B".equals(trade.side)) {
                position.buyQty += trade.qty;
                position.buyValue += trade.qty * trade.price;
            } else {
                position.sellQty += trade.qty;
                position.sellValue += trade.qty * trade.price;
            }
        }
        return new ArrayList<>(positions.values());
    }

    /** Moves quantity of a position to another product (ConvtoDel): recorded as a pair of opposite trades. */
    synchronized void convert(BrokerServer.Account account, String key, String from, String to, long qty) throws Rejection {
        Book book = book(account);
        Position source = null;
        for (Position position : positions(book))
            if (position.key.equals(key) && position.product.equals(from))
                source = position;
        if (source == null || qty <= 0 || qty > Math.abs(source.net()))
            throw new Rejection("RS-00140", "Quantity exceeds the open position");
        String side = source.net() > 0 ? "B" : "S";
        double price = source.net() > 0 ? source.buyAvg() : source.sellAvg();
        book.trades.add(0, convertTrade(key, from, "B".equals(side) ? "S" : "B", qty, price));
        book.trades.add(0, convertTrade(key, to, side, qty, price));
    }

    private Trade convertTrade(String key, String product, String side, long qty, double price) {
        Trade trade = new Trade();
        trade.id = "CONV" + nextTrade++;
        trade.orderId = "";
        trade.key = key;
        trade.product = product;
        trade.side = side;
        trade.qty = qty;
        trade.price = price;
        trade.time = LocalDateTime.now().format(TIME);
        trade.conversion = true;
        return trade;
    }

    /** A client's state. */
    static class Book {
        double funds;
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Trade> trades = new ArrayList<>();
    }

    /** A DP holding by ISIN; approved is the quantity EDIS consent has freed for selling. */
    static class Holding {
        String isin, symbol;
        long qty;
        double avgPrice;
        transient long approved;

        String key() {
            return isin;
        }
    }

    /** An order; side "B" or "S", type MARKET, LIMIT, SL or SL-M, product CNC, INTRADAY, MARGIN, CO or BO. */
    static class Order {
        String id, key, side, product, type, validity = "DAY", status, time, reason = "";
        long qty, filledQty, disclosedQty;
        double price, trigger, avgPrice, stopLoss, target;
        boolean amo;
        final List<Step> trail = new ArrayList<>();

        boolean isSell() {
            return "S".equals(side);
        }

        boolean isMarket() {
            return "MARKET".equals(type) || "SL-M".equals(type);
        }

        boolean isOpen() {
            return OPEN.equals(status) || TRIGGER_PENDING.equals(status);
        }

        Order copy() {
            Order copy = new Order();
            copy.key = key;
            copy.side = side;
            copy.product = product;
            copy.type = type;
            copy.qty = qty;
            copy.filledQty = filledQty;
            copy.price = price;
            copy.trigger = trigger;
            return copy;
        }
    }

    /** A step of an order's trail: its status and time, with the order's quantity and price at that step. */
    static class Step {
        final String status, time;
        final long qty;
        final double price;

        Step(Order order, String status, String time) {
            this.status = status;
            this.time = time;
            qty = order.qty;
            price = order.price;
        }
    }

    /** A fill (or one side of a product conversion). */
    static class Trade {
        String id, orderId, key, side, product, time;
        long qty;
        double price;
        boolean conversion;
    }

    /** The day's position in a scrip and product; P&L at the scrip's current price. */
    static class Position {
        String key, product;
        Market.Scrip scrip;
        long buyQty, sellQty;
        double buyValue, sellValue;

        long net() {
            return buyQty - sellQty;
        }

        double buyAvg() {
            return buyQty == 0 ? 0 : buyValue / buyQty;
        }

        double sellAvg() {
            return sellQty == 0 ? 0 : sellValue / sellQty;
        }

        /** P&L of the quantity bought and sold back. */
        double realised() {
            return Math.min(buyQty, sellQty) * (sellAvg() - buyAvg());
        }

        /** P&L of the net quantity at the current price. */
        double unrealised() {
            long net = net();
            return net > 0 ? net * (scrip.ltp - buyAvg()) : net < 0 ? -net * (sellAvg() - scrip.ltp) : 0;
        }
    }
}
