/*
 * Runs a local HTTP server that answers Aliyun SingleSendMail and SendSms calls by merging
 * query-string and form-body parameters into one map, checking a few required fields and replying
 * with JSON; each accepted request is printed and its parameters appended to received.
 */
package com.syrorex.message.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for Aliyun's DirectMail (SingleSendMail) and SMS (SendSms) servers, which cannot be
 * reached from here. The SDK reaches it as its HTTP proxy (HTTP_PROXY, or
 * EnvironmentUtils.setHttpProxy); it checks each request as those servers do, prints and keeps
 * what it accepts.
 */
public class AliyunStubServer {

    /**
     * 已接收的邮件和短信请求参数
     */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public AliyunStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AliyunStubServer stub = new AliyunStubServer(Integer.parseInt(args[0]));
        System.out.println("Aliyun stand-in listening on 127.0.0.1:" + stub.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        // Only the Action name and a few fields are checked here; Signature, AccessKeyId and
        // timestamp parameters are never verified, unlike Aliyun, which rejects requests whose
        // signature does not match.
        String action = params.get("Action");
        String requestId = UUID.randomUUID().toString().toUpperCase();
        String answer;
        int status = 200;
        if ("SingleSendMail".equals(action)) {
            String code = !isAddress(params.get("AccountName")) ? "InvalidAccountName"
                    : !isAddressList(params.get("ToAddress")) ? "InvalidToAddress"
                    : isBlank(params.get("Subject")) ? "InvalidSubject" : null;
            if (code != null) {
                status = 400;
                answer = json("RequestId", requestId, "Code", code, "Message", code);
            } else {
                take(params, "mail from " + params.get("AccountName") + " to " + params.get("ToAddress")
                        + " subject " + params.get("Subject") + " tag " + params.get("TagName")
                        + " body " + params.get("HtmlBody"));
                answer = json("RequestId", requestId, "EnvId", String.valueOf(ThreadLocalRandom.current().nextLong(1L << 40)));
            }
        } else if ("SendSms".equals(action)) {
            String template = params.get("TemplateParam");
            String code = !params.getOrDefault("PhoneNumbers", "").matches("\\+?\\d+(,\\+?\\d+)*") ? "isv.MOBILE_NUMBER_ILLEGAL"
                    : isBlank(params.get("SignName")) ? "isv.SMS_SIGNATURE_ILLEGAL"
                    : isBlank(params.get("TemplateCode")) ? "isv.SMS_TEMPLATE_ILLEGAL"
                    : template != null && !template.trim().matches("(?s)\\{.*}") ? "isv.INVALID_JSON_PARAM" : null;
            if (code != null) {
                answer = json("Code", code, "Message", code, "RequestId", requestId);
            } else {
                take(params, "sms to " + params.get("PhoneNumbers") + " sign " + params.get("SignName")
                        + " template " + params.get("TemplateCode") + " params " + template);
                String bizId = ThreadLocalRandom.current().nextLong(1L << 40) + "^0";
                answer = json("Code", "OK", "Message", "OK", "BizId", bizId, "RequestId", requestId);
            }
        } else {
            status = 400;
            answer = json("RequestId", requestId, "Code", "InvalidAction.NotFound", "Message", "unknown action " + action);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void take(Map<String, String> params, String line) {
        System.out.println(line);
        received.add(params);
    }

    private static void parse(String form, Map<String, String> params) {
        if (isBlank(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean isAddress(String value) {
        return value != null && value.matches("[^@\\s]+@[^@\\s]+");
    }

    private static boolean isAddressList(String value) {
        if (isBlank(value)) {
            return false;
        }
        for (String address : value.split(",")) {
            if (!isAddress(address.trim())) {
                return false;
            }
        }
        return true;
    }

    private static String json(String... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.append(i == 0 ? "\"" : ",\"").append(keysAndValues[i]).append("\":\"")
                    .append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }
}
