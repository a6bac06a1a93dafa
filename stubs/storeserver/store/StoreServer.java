/*
 * Stand-in for the store's web API, which can't be had here. A small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the app's POST endpoints under /mob/, /upload and
 * /image/<name> on 127.0.0.1 from an in-memory store seeded from seed.json beside this file.
 * Tests start it in-process with start(0); alone it runs with: main [port].
 */
package store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreServer implements HttpHandler {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static StoreServer running;

    private final HttpServer http;
    private final Map<String, List<Map<String, String>>> tables;
    private final Map<String, byte[]> images = new HashMap<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private int nextId = 1000;

    private StoreServer(int port) throws IOException {
        try (InputStream in = StoreServer.class.getResourceAsStream("seed.json")) {
            tables = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, String>>>>() {
                    }.getType());
        }
        for (Map<String, String> image : tables.remove("images")) {
            images.put(image.get("name"), Base64.getDecoder().decode(image.get("data")));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    /**
     * Starts a freshly seeded server (stopping the one before) and returns its port; 0 takes a
     * free one.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        running = new StoreServer(port);
        return running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /**
     * The rows that the running server now holds in one table, such as "returns".
     */
    public static synchronized List<Map<String, String>> rows(String table) {
        synchronized (running) {
            return new ArrayList<>(running.tables.get(table));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Store stand-in listening on http://127.0.0.1:" + port + "/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> fields = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parse(exchange.getRequestHeaders().getFirst("Content-Type"), body, fields, fileNames, files);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] reply;
        synchronized (this) {
            if (path.startsWith("/image/") && images.containsKey(path.substring(7))) {
                reply = images.get(path.substring(7));
                type = URLConnection.guessContentTypeFromName(path);
            } else if (path.equals("/upload") && files.containsKey("myfile")) {
                reply = gson.toJson(storeImage(fileNames.get("myfile"), files.get("myfile"))).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/mob/")) {
                Object answer = answer(path.substring(5), fields, fileNames, files);
                status = answer == null ? 404 : 200;
                reply = gson.toJson(answer == null ? failed() : answer).getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                reply = gson.toJson(failed()).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Object answer(String endpoint, Map<String, String> f, Map<String, String> fileNames, Map<String, byte[]> files) {
        switch (endpoint) {
            case "merchant_login":
                return login("sellers", f);
            case "customer_login":
                return login("customers", f);
            case "forgotpassword":
                return forgotPassword(f);
            case "verifyotp": {
                Map<String, String> seller = find("sellers", "user_id", f.get("userid"));
                if (seller != null) {
                    seller.put("verified", "1");
                }
                return map("status", seller != null);
            }
            case "changepassword": {
                Map<String, String> customer = find("customers", "user_id", f.get("userid"));
                if (customer == null || missing(f, "password")) {
                    return failed();
                }
                customer.put("password", f.get("password"));
                return success();
            }
            case "merchant_register":
                return register(f);
            case "merchant_info": {
                Map<String, String> seller = find("sellers", "user_id", f.get("merchant_id"));
                List<Object> info = new ArrayList<>();
                if (seller != null) {
                    info.add(sellerInfo(seller));
                }
                return info;
            }
            case "edit_merchant_info":
                return editMerchant(f);
            case "subscription_plans":
                return tables.get("plans");
            case "get_countries":
                return tables.get("countries");
            case "getstockStatus":
                return tables.get("stock");
            case "get_zone":
                return where("zones", "country_id", f.get("country_id"));
            case "get_catHierarchy":
            case "get_allCategories":
                return where("categories", "parent_id", "0");
            case "get_categoriesByParent":
                return where("categories", "parent_id", f.get("parent_id"));
            case "get_featured":
                return where("products", "featured", "1");
            case "productListbyCat":
                return where("products", "cat_id", f.get("cat_id"));
            case "get_cart": {
                List<Map<String, String>> products = new ArrayList<>();
                for (Map<String, String> line : where("carts", "customer_id", f.get("customer_id"))) {
                    products.add(find("products", "product_id", line.get("product_id")));
                }
                return products;
            }
            case "getPickuplocations":
                return where("locations", "store_id", f.get("vendor_id"));
            case "addPickuplocation":
                if (missing(f, "name", "address", "country_id", "zone_id", "street", "building_name", "building_number",
                        "telephone", "geocode", "store_id") || unknown("sellers", "store_id", f.get("store_id"))
                        || unknown("countries", "country_id", f.get("country_id")) || unknown("zones", "zone_id", f.get("zone_id"))) {
                    return failed();
                }
                return insert("locations", "location_id", f);
            case "add_product":
                return addProduct(f, fileNames, files);
            case "merchant_orders":
                return where("orders", "store_id", f.get("merchant_id"));
            case "return_request":
                if (missing(f, "firstname", "lastname", "email", "telephone", "order_id", "product_id", "quantity",
                        "return_reason_id", "opened") || unknown("orders", "order_id", f.get("order_id"))
                        || unknown("products", "product_id", f.get("product_id"))) {
                    return failed();
                }
                return insert("returns", "return_id", f);
            default:
                return null;
        }
    }

    private Object login(String table, Map<String, String> f) {
        Map<String, String> user = find(table, "email", f.get("email"));
        if (user == null || !user.get("password").equals(f.get("password"))) {
            return failed();
        }
        Map<String, String> objects = new LinkedHashMap<>(user);
        objects.remove("password");
        return map("status", "success", "objects", objects);
    }

    /**
     * A buyer asks with "useremail" and gets the code back; a seller asks with "email". The "mail"
     * with the code goes to this server's log.
     */
    private Object forgotPassword(Map<String, String> f) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        if (f.containsKey("useremail")) {
            Map<String, String> customer = find("customers", "email", f.get("useremail"));
            if (customer == null) {
                return map("status", "false", "message", "No account with this email address");
            }
            mail(customer.get("email"), "Your password reset code is " + otp);
            return map("status", "true", "result", map("otp", otp, "userid", customer.get("user_id")));
        }
        Map<String, String> seller = find("sellers", "email", f.get("email"));
        if (seller != null) {
            mail(seller.get("email"), "Your verification code is " + otp);
        }
        return map("status", seller != null);
    }

    private Object register(Map<String, String> f) {
        if (missing(f, "firstname", "lastname", "email", "password", "phone", "country_id", "zone_id", "storename",
                "storeowner", "address", "postcode", "plan_id") || find("sellers", "email", f.get("email")) != null
                || unknown("countries", "country_id", f.get("country_id")) || unknown("zones", "zone_id", f.get("zone_id"))
                || unknown("plans", "plan_id", f.get("plan_id"))) {
            return failed();
        }
        Map<String, String> seller = new LinkedHashMap<>(f);
        seller.remove("ip_address");
        seller.put("store_id", String.valueOf(nextId++));
        insert("sellers", "user_id", seller);
        return success();
    }

    private Object editMerchant(Map<String, String> f) {
        Map<String, String> seller = find("sellers", "user_id", f.get("merchant_id"));
        if (seller == null) {
            return map("status", "failed", "Fail", "Unknown merchant");
        }
        for (String field : new String[]{"firstname", "lastname", "storename", "storeowner", "address", "country_id",
                "state_id", "plan_id", "phone"}) {
            if (missing(f, field)) {
                return map("status", "failed", "Fail", field + " is required");
            }
        }
        if (unknown("countries", "country_id", f.get("country_id")) || unknown("zones", "zone_id", f.get("state_id"))
                || unknown("plans", "plan_id", f.get("plan_id"))) {
            return map("status", "failed", "Fail", "Unknown country, state or plan");
        }
        for (String field : new String[]{"firstname", "lastname", "storename", "storeowner", "address", "country_id",
                "plan_id", "phone"}) {
            seller.put(field, f.get(field));
        }
        seller.put("zone_id", f.get("state_id"));
        return success();
    }

    private Map<String, Object> sellerInfo(Map<String, String> seller) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String field : new String[]{"firstname", "lastname", "email", "phone", "storename", "storeowner", "address"}) {
            info.put(field, seller.get(field));
        }
        info.put("country_name", nameOf("countries", "country_id", seller.get("country_id"), "name"));
        info.put("state_name", nameOf("zones", "zone_id", seller.get("zone_id"), "name"));
        info.put("plan_name", nameOf("plans", "plan_id", seller.get("plan_id"), "plan_name"));
        return info;
    }

    private Object addProduct(Map<String, String> f, Map<String, String> fileNames, Map<String, byte[]> files) {
        if (missing(f, "store_id", "product_name", "price", "cat_id")
                || unknown("categories", "category_id", f.get("cat_id"))
                || unknown("sellers", "store_id", f.get("store_id"))) {
            return failed();
        }
        Map<String, String> product = new LinkedHashMap<>(f);
        product.put("name", f.get("product_name"));
        product.put("promodel", f.get("model"));
        product.put("featured", "0");
        product.put("image", files.containsKey("product_image")
                ? storeImage(fileNames.get("product_image"), files.get("product_image")) : "");
        return insert("products", "product_id", product);
    }

    private String storeImage(String fileName, byte[] data) {
        String extension = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = "upload" + (nextId++) + extension;
        images.put(name, data);
        return name;
    }

    private Object insert(String table, String idField, Map<String, String> row) {
        Map<String, String> copy = new LinkedHashMap<>(row);
        copy.put(idField, String.valueOf(nextId++));
        tables.get(table).add(copy);
        return success();
    }

    private List<Map<String, String>> where(String table, String field, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            if (row.get(field) != null && row.get(field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private Map<String, String> find(String table, String field, String value) {
        List<Map<String, String>> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private boolean unknown(String table, String idField, String id) {
        return find(table, idField, id) == null;
    }

    private String nameOf(String table, String idField, String id, String nameField) {
        Map<String, String> row = find(table, idField, id);
        return row == null ? "" : row.get(nameField);
    }

    private static boolean missing(Map<String, String> f, String... names) {
        for (String name : names) {
            if (f.get(name) == null || f.get(name).trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static void mail(String to, String text) {
        System.out.println("[mail to " + to + "] " + text);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> success() {
        return map("status", "success");
    }

    private static Map<String, Object> failed() {
        return map("status", "failed");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Reads a form body (Volley's ends with '&') or a multipart body into fields and files.
     */
    private static void parse(String contentType, byte[] body, Map<String, String> fields,
                              Map<String, String> fileNames, Map<String, byte[]> files) throws IOException {
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 maps each byte to one char, so file bytes pass through unchanged.
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) {
                    continue;
                }
                String content = part.substring(split + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                Matcher fileName = FILENAME.matcher(part.substring(0, split));
                if (fileName.find()) {
                    fileNames.put(name.group(1), fileName.group(1));
                    files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }
}
