/*
 * Builds its state at construction. Each schedule gets a workDate of today plus its day offset and
 * a free list of tickets fifteen minutes apart. The seeded appointments are then booked through
 * the same book method the service uses. handle is synchronized, so registration, booking and
 * cancelling never interleave on the shared JSON and appointment list. Booking removes the ticket
 * from the schedule's free list and keeps it on the appointment, and cancelling puts that ticket
 * back. The free list's size is therefore the apptCount that schedules reports. Lookups go through
 * find, a linear scan matching by string value, and replies are built as text by item and root and
 * wrapped by answer.
 */
package stub.server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The hospital appointment SOAP service (http://hospital.example:8080/service/public, operations with
 * parameters arg0..argN): hospitals, departments, schedules from today on (`day` in the data is the offset
 * from today), their tickets, patient registration and lookup, booking (which takes the ticket and lowers
 * the schedule's count), the patient's appointments and cancelling one (which frees the ticket).
 * The data's `appointments` are booked at start. Each answer is one string: <root><code/><msg/><body/></root>, 0 meaning success.
 */
class JbApi implements Server.Handler {

    private static final String NS = "http://service.pub.itf.nc/IApptPublicService";

    private final JsonObject data;
    private final List<JsonObject> appointments = new ArrayList<>();

    JbApi(Data d) throws Exception {
        data = d.read("jb.json").getAsJsonObject();
        LocalDate today = LocalDate.now();
        for (JsonElement e : data.getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            s.addProperty("workDate", today.plusDays(s.get("day").getAsInt()).toString());
            JsonArray tickets = new JsonArray();
            LocalTime t = LocalTime.parse(s.get("beginTime").getAsString());
            for (int i = 1; i <= s.get("tickets").getAsInt(); i++, t = t.plusMinutes(15)) {
                JsonObject k = new JsonObject();
                k.addProperty("ticketId", s.get("schId").getAsString() + "-" + i);
                k.addProperty("ticketNo", String.format("%02d", i));
                k.addProperty("apptTime", t.toString());
                tickets.add(k);
            }
            s.add("free", tickets);
        }
        for (JsonElement e : data.getAsJsonArray("appointments")) {
            JsonObject a = e.getAsJsonObject();
            book(a.get("patientId").getAsString(), a.get("schId").getAsString(), a.get("ticketId").getAsString());
        }
    }

    @Override
    public synchronized Reply handle(Request q) throws Exception {
        if (!q.is("hospital.example", "/service/public")) {
            return null;
        }
        Soap c = Soap.read(q);
        if (c == null) {
            return Reply.notFound(q);
        }
        StringBuilder body = new StringBuilder();
        switch (c.method) {
            case "getHospitals":
                for (JsonObject h : list("hospitals")) {
                    body.append(item("hospital", h, "hosId", "hosName"));
                }
                break;
            case "getDepartments":
                for (JsonObject d : list("departments")) {
                    if (d.get("hosId").getAsString().equals(c.p("arg0"))) {
                        body.append(item("department", d, "deptId", "deptName"));
                    }
                }
                break;
            case "getSchList":
                schedules(c, body);
                break;
            case "getTicketList": {
                JsonObject s = find("schedules", "schId", c.p("arg0"));
                if (s != null) {
                    for (JsonElement k : s.getAsJsonArray("free")) {
                        body.append(item("ticket", k.getAsJsonObject(), "ticketId", "ticketNo", "apptTime"));
                    }
                }
                break;
            }
            case "getPatientInfo": {
                // arg0 says what arg1 is: 1 an ID card number, 2 a health card number; arg2 the name
                JsonObject p = find("patients", c.p("arg0").equals("2") ? "cardNumber" : "idNumber", c.p("arg1"));
                if (p == null || !p.get("patientName").getAsString().equals(c.p("arg2"))) {
                    return answer(c, root("1", "未找到就诊人", ""));
                }
                body.append(item("patient", p, "patientId"));
                break;
            }
            case "regPatientInfo":
                return answer(c, register(c));
            case "bookingRegistration":
                return answer(c, book(c.p("arg0"), c.p("arg1"), c.p("arg2")));
            case "searchAppointment":
                for (JsonObject a : appointments) {
                    if (a.get("patientId").getAsString().equals(c.p("arg0"))
                            && (c.p("arg1").isEmpty() || a.get("ticketNo").getAsString().equals(c.p("arg1")))) {
                        body.append(item("appointment", a, "apptDate", "apptTime", "birthDate", "cancelFlag", "deptName",
                                "doctorName", "gender", "idNumber", "opaId", "patientName", "phone", "ticketNo"));
                    }
                }
                break;
            case "cancelAppointment":
                return answer(c, cancel(c.p("arg0")));
            default:
                return Reply.notFound(q);
        }
        return answer(c, root("0", "", body.toString()));
    }

    private void schedules(Soap c, StringBuilder body) {
        String from = c.p("arg1");
        for (JsonObject s : list("schedules")) {
            if (s.get("deptId").getAsString().equals(c.p("arg0"))
                    && (from.isEmpty() || s.get("workDate").getAsString().compareTo(from) >= 0)
                    && (c.p("arg4").isEmpty() || s.get("doctorName").getAsString().equals(c.p("arg4")))) {
                JsonObject o = s.deepCopy();
                o.addProperty("apptCount", String.valueOf(s.getAsJsonArray("free").size()));
                o.addProperty("deptName", find("departments", "deptId", s.get("deptId").getAsString()).get("deptName").getAsString());
                body.append(item("schedule", o, "schId", "deptId", "deptName", "doctorId", "doctorName", "ticketTypeId",
                        "ticketTypeName", "workDate", "dateSlotName", "beginTime", "endTime", "apptCount"));
            }
        }
    }

    /** arg0 name, arg1 card, arg2 address, arg3 birth date, arg4, arg5 ID card number, arg6 phone. */
    private String register(Soap c) {
        String id = c.p("arg5");
        if (c.p("arg0").isEmpty() || !id.matches("\\d{17}[\\dXx]") || c.p("arg6").isEmpty()) {
            return root("1", "信息不完整", "");
        }
        JsonObject p = find("patients", "idNumber", id);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("patientId", String.format("P%04d", data.getAsJsonArray("patients").size() + 1));
            p.addProperty("idNumber", id);
            data.getAsJsonArray("patients").add(p);
        }
        p.addProperty("patientName", c.p("arg0"));
        p.addProperty("cardNumber", c.p("arg1"));
        p.addProperty("phone", c.p("arg6"));
        return root("0", "", Soap.el("patientId", p.get("patientId").getAsString()));
    }

    private String book(String patientId, String schId, String ticketId) {
        JsonObject p = find("patients", "patientId", patientId);
        JsonObject s = find("schedules", "schId", schId);
        if (p == null) {
            return root("1", "请先注册或查询就诊人", "");
        }
        if (s == null) {
            return root("1", "排班不存在", "");
        }
        JsonArray free = s.getAsJsonArray("free");
        for (int i = 0; i < free.size(); i++) {
            JsonObject k = free.get(i).getAsJsonObject();
            if (k.get("ticketId").getAsString().equals(ticketId)) {
                free.remove(i);
                String id = p.get("idNumber").getAsString();
                JsonObject a = new JsonObject();
                a.addProperty("opaId", String.format("%s%03d", s.get("workDate").getAsString().replace("-", ""), appointments.size() + 1));
                a.addProperty("patientId", p.get("patientId").getAsString());
                a.addProperty("patientName", p.get("patientName").getAsString());
                a.addProperty("gender", (id.charAt(16) - '0') % 2 == 1 ? "1" : "2");
                a.addProperty("birthDate", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
                a.addProperty("idNumber", id);
                a.addProperty("phone", p.get("phone").getAsString());
                a.addProperty("deptName", find("departments", "deptId", s.get("deptId").getAsString()).get("deptName").getAsString());
                a.addProperty("doctorName", s.get("doctorName").getAsString());
                a.addProperty("apptDate", s.get("workDate").getAsString());
                a.addProperty("apptTime", k.get("apptTime").getAsString());
                a.addProperty("ticketNo", k.get("ticketNo").getAsString());
                a.addProperty("cancelFlag", "0");
                a.add("ticket", k);
                a.addProperty("schId", s.get("schId").getAsString());
                appointments.add(a);
                return root("0", "", "").replace("<body>", Soap.el("opaId", a.get("opaId").getAsString()) + "<body>");
            }
        }
        return root("1", "该号已被预约", "");
    }

    private String cancel(String opaId) {
        for (JsonObject a : appointments) {
            if (a.get("opaId").getAsString().equals(opaId) && a.get("cancelFlag").getAsString().equals("0")) {
                a.addProperty("cancelFlag", "1");
                find("schedules", "schId", a.get("schId").getAsString()).getAsJsonArray("free").add(a.get("ticket"));
                return root("0", "", "");
            }
        }
        return root("1", "预约不存在或已取消", "");
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonObject o : list(list)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String item(String name, JsonObject o, String... fields) {
        StringBuilder b = new StringBuilder("<").append(name).append('>');
        for (String f : fields) {
            b.append(Soap.el(f, o.has(f) ? o.get(f).getAsString() : ""));
        }
        return b.append("</").append(name).append('>').toString();
    }

    private static String root(String code, String msg, String body) {
        return "<root>" + Soap.el("code", code) + Soap.el("msg", msg) + "<body>" + body + "</body></root>";
    }

    /** The reply whose <return> holds the answer document as text. */
    private static Reply answer(Soap c, String xml) {
        return c.reply(NS, "return", Soap.escape(xml));
    }
}
