// Stand-in for the membership/billing server, on localhost: products, orders, member info (unpaid unless a test sets paid).
package com.tools.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.Scanner;

public class StandInServer {
    private static final String[][] PRODUCTS = {{"vip_month", "月度会员", "18"}, {"vip_year", "年度会员", "68"}, {"vip_forever", "永久会员", "98"}};
    public static volatile boolean paid;
    public static volatile int memberCalls;
    public static volatile String lastOrder;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
    }

    public static int start(int port) throws IOException {
        paid = false;
        memberCalls = 0;
        lastOrder = null;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/product/list", ex -> {
            String list = "";
            for (String[] p : PRODUCTS) list += "," + product(p);
            answer(ex, "[" + list.substring(1) + "]");
        });
        server.createContext("/order/create", ex -> {
            String id = (lastOrder = body(ex)).replaceAll("(?s).*\"productid\":\"([^\"]*).*", "$1"), order = "null";
            for (String[] p : PRODUCTS) if (p[0].equals(id)) order = product(p).replace("{", "{\"orderid\":\"" + System.nanoTime() + "\",");
            answer(ex, order);
        });
        server.createContext("/member/info", ex -> {
            memberCalls++;
            String member = body(ex).replace("}", String.format(",\"vipstarttime\":\"%s\",\"vipendtime\":\"%s\"}", paid ? LocalDate.now() : "", paid ? "9999-12-31" : ""));
            answer(ex, "\"" + member.replace("\"", "\\\"") + "\"");
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static String product(String[] p) {
        return String.format("{\"productid\":\"%s\",\"productname\":\"%s\",\"productprice\":\"%s\"}", (Object[]) p);
    }

    private static String body(HttpExchange ex) {
        return new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
    }

    private static void answer(HttpExchange ex, String data) throws IOException {
        byte[] bytes = ("{\"code\":0,\"data\":" + data + "}").getBytes("UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
