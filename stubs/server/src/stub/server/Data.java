package stub.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The data files and the state the handlers share: the user accounts and the SMS codes sent. */
class Data {

    final Path dir;
    private final Path smsOutbox;
    final JsonArray users;
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Mobiles whose SMS code was checked by verificationCode, which a password reset then needs. */
    final Set<String> verifiedMobiles = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    Data(Path dir, Path smsOutbox) throws IOException {
        this.dir = dir;
        this.smsOutbox = smsOutbox;
        users = read("users.json").getAsJsonArray();
    }

    JsonElement read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(file), StandardCharsets.UTF_8));
    }

    JsonObject user(String userId) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user as the app's UserSession reads it (no app list or accounts). */
    static JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.get("userId").getAsLong());
        for (String k : new String[] {"username", "mobile", "password", "imge", "idCardNum", "userCode", "realName"}) {
            o.addProperty(k, u.get(k).getAsString());
        }
        return o;
    }

    static boolean isMobile(String m) {
        return m.matches("1\\d{10}");
    }

    /** Makes a 6-digit code for the mobile and "sends" it: one line "<mobile> <code>" in the outbox file. */
    synchronized String sendSms(String mobile) throws IOException {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        Files.writeString(smsOutbox, mobile + " " + code + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return code;
    }

    synchronized boolean checkSms(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    synchronized void useSms(String mobile) {
        smsCodes.remove(mobile);
    }
}
