package com.calvatro.stubs.vcooline;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/**
 * Stand-in for the Vcooline WeChat device API, the service that drives the guides' phones: served
 * in the program at the address of {@code vcooline.api} ({@code POST /vcooline/{path}}, JSON in and
 * out, {@code ret} 0 on success, else {@code ret} 1 and {@code errMsg}). It commands no phone and
 * logs each call; it keeps in memory what the calls make and answers from that: the account of a
 * device alias (any alias WeChat allows, its wechatId {@code wxid_<alias>}), the friend requests a
 * phone receives (taken at {@code POST /vcooline/newFriendRequest}) and those accepted, the
 * chatrooms created and their notices, the messages sent.
 * <p>
 * What the phones report comes back as events pushed to the program's callback route
 * ({@code POST /wechatEvent/vcooline}, on the address the call came to): a friend request taken, a
 * message reaching an account (taken at {@code POST /vcooline/newMessage}), the moments fetched from
 * an account's timeline (its moments taken at {@code POST /vcooline/newMoment}), the images of a
 * moment downloaded, a chatroom created (some seconds after the answer, as a phone takes).
 */
@RestController
@RequestMapping("/vcooline")
public class VcoolineStandIn {

    private static final Logger LOGGER = LoggerFactory.getLogger(VcoolineStandIn.class);

    /** A WeChat id (alias) as WeChat allows it: 6 to 20 letters, digits, '_' or '-', a letter first. */
    private static final Pattern ALIAS = Pattern.compile("[a-zA-Z][-_a-zA-Z0-9]{5,19}");

    /** Accounts by wechatId. */
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** Friends (and friend requests until accepted: pass false) by id; wechatAccountId is the owner's. */
    private final Map<Integer, JSONObject> friends = new ConcurrentHashMap<>();
    private final Map<Long, JSONObject> chatrooms = new ConcurrentHashMap<>();
    private final Map<Long, JSONObject> messages = new ConcurrentHashMap<>();
    /** Moments of the accounts' timelines by snsId. */
    private final Map<String, JSONObject> moments = new ConcurrentHashMap<>();
    private final AtomicInteger friendSeq = new AtomicInteger();
    private final AtomicLong chatroomSeq = new AtomicLong();
    private final AtomicLong messageSeq = new AtomicLong();
    private final AtomicLong snsSeq = new AtomicLong();

    @PostMapping(value = "/{path}", produces = MediaType.APPLICATION_JSON_VALUE)
    public String call(@PathVariable("path") String path, @RequestBody String body) {
        LOGGER.info("Vcooline {} (no phone commanded): {}", path, body);
        JSONObject in = JSON.parseObject(body);
        JSONObject out;
        switch (path) {
            case "getWechatAccount":
                out = getWechatAccount(in);
                break;
            case "newFriendRequest":
                out = newFriendRequest(in);
                break;
            case "getFriend":
                out = getFriend(in);
                break;
            case "acceptFriendRequest":
                out = acceptFriendRequest(in);
                break;
            case "listFriendEx":
                out = listFriendEx(in);
                break;
            case "chatroomOperate":
                out = chatroomOperate(in);
                break;
            case "listWechatChatroomByWechat":
                out = listWechatChatroomByWechat(in);
                break;
            case "getChatroomAndMembers":
                out = getChatroomAndMembers(in);
                break;
            case "sendMessage":
                out = sendMessage(in);
                break;
            case "getFriendMessage":
                out = getMessage(in, "wechatFriendId");
                break;
            case "getChatroomMessage":
                out = getMessage(in, "wechatChatroomId");
                break;
            case "newMessage":
                out = newMessage(in);
                break;
            case "newMoment":
                out = newMoment(in);
                break;
            case "fetchMoment":
                out = fetchMoment(in);
                break;
            case "downloadMomentImages":
                out = downloadMomentImages(in);
                break;
            case "momentInteract":
                out = momentInteract(in);
                break;
            default:
                out = error("no path " + path);
        }
        return out.toJSONString();
    }

    /** By alias (the account of any alias WeChat allows) or by wechatId; both given must agree. */
    private JSONObject getWechatAccount(JSONObject in) {
        JSONObject account = account(in.getString("wechatId"), in.getString("alias"));
        return account == null ? error("no wechat account") : ok().fluentPut("wechatAccount", account);
    }

    /**
     * A friend request reaching the phone of the account {@code ownerAlias} (or {@code wechatAccountId})
     * from {@code wechatId} (with alias, nickname, avatar, gender, greeting, phone, country, privince,
     * city, region); answers its {@code wechatFriendId}.
     */
    private JSONObject newFriendRequest(JSONObject in) {
        JSONObject owner = in.containsKey("ownerAlias") ? account(null, in.getString("ownerAlias")) : accountById(in.getLong("wechatAccountId"));
        if (owner == null || StringUtils.isBlank(in.getString("wechatId"))) {
            return error("no wechat account or no wechatId");
        }
        JSONObject friend = friends.values().stream()
                .filter(f -> f.get("wechatAccountId").equals(owner.get("id")) && f.getString("wechatId").equals(in.getString("wechatId")))
                .findFirst().orElseGet(() -> new JSONObject().fluentPut("id", friendSeq.incrementAndGet()).fluentPut("pass", false));
        in.remove("ownerAlias");
        in.remove("id");
        in.remove("pass");
        friend.putAll(in);
        friend.put("wechatAccountId", owner.get("id"));
        friends.put(friend.getInteger("id"), friend);
        push("NewFriendRequest", new JSONObject().fluentPut("wechatFriendIds", List.of(friend.get("id"))));
        return ok().fluentPut("wechatFriendId", friend.get("id"));
    }

    private JSONObject getFriend(JSONObject in) {
        JSONObject friend = find(friends, in.getInteger("wechatFriendId"));
        if (friend == null) {
            return error("no friend " + in.get("wechatFriendId"));
        }
        return ok().fluentPut("friend", friend(friend, false)).fluentPut("wechatAccount", accountById(friend.getLong("wechatAccountId")));
    }

    private JSONObject acceptFriendRequest(JSONObject in) {
        JSONObject friend = find(friends, in.getInteger("wechatFriendId"));
        if (friend == null) {
            return error("no friend request " + in.get("wechatFriendId"));
        }
        friend.put("pass", true);
        return ok();
    }

    /**
     * The friends of the account {@code wechatAccountKeyword} (wechatId or alias; a wechatId
     * {@code wxid_<alias>} is the account of that alias) by id after preFriendId.
     */
    private JSONObject listFriendEx(JSONObject in) {
        String keyword = in.getString("wechatAccountKeyword");
        JSONObject owner = accounts.values().stream().filter(a -> a.get("wechatId").equals(keyword) || a.get("alias").equals(keyword))
                .findFirst().orElseGet(() -> account(keyword, StringUtils.removeStart(keyword, "wxid_")));
        if (owner == null) {
            return error("no wechat account " + keyword);
        }
        long after = in.getLongValue("preFriendId");
        int pageSize = in.containsKey("pageSize") ? in.getIntValue("pageSize") : 20;
        List<JSONObject> page = friends.values().stream()
                .filter(f -> f.get("wechatAccountId").equals(owner.get("id")) && f.getIntValue("id") > after)
                .filter(f -> !in.getBooleanValue("pass") || f.getBooleanValue("pass"))
                .sorted((a, b) -> Integer.compare(a.getIntValue("id"), b.getIntValue("id")))
                .limit(pageSize).map(f -> friend(f, true)).collect(Collectors.toList());
        return ok().fluentPut("friends", page);
    }

    /** Type 7 creates a chatroom (extra: chatroomName, memberList), type 5 sets its notice (extra: announce). */
    private JSONObject chatroomOperate(JSONObject in) {
        JSONObject extra = JSON.parseObject(StringUtils.defaultString(in.getString("extra"), "{}"));
        int type = in.getIntValue("chatroomOperateType");
        if (type == 7) {
            JSONObject owner = in.get("wechatAccountId") != null ? accountById(in.getLong("wechatAccountId")) : find(accounts, in.getString("wechatId"));
            if (owner == null || StringUtils.isBlank(extra.getString("chatroomName")) || extra.getJSONArray("memberList") == null) {
                return error("no wechat account, chatroomName or memberList");
            }
            JSONArray members = new JSONArray();
            members.add(member(owner.getString("wechatId"), owner));
            for (String wechatId : extra.getJSONArray("memberList").toJavaList(String.class)) {
                members.add(member(wechatId, owner));
            }
            long id = chatroomSeq.incrementAndGet();
            chatrooms.put(id, new JSONObject().fluentPut("id", id).fluentPut("chatroomId", System.currentTimeMillis() + "" + id + "@chatroom")
                    .fluentPut("chatroomOwner", owner.get("wechatId")).fluentPut("wechatAccountId", owner.get("id"))
                    .fluentPut("nickname", extra.get("chatroomName")).fluentPut("selfDisplyName", owner.get("nickname"))
                    .fluentPut("isDeleted", false).fluentPut("members", members));
            // the phone reports the chatroom once it has made it, after the caller has kept its answer
            push("ChatroomInfoChanged", new JSONObject().fluentPut("wechatChatroomIds", List.of(id)), 2);
            return ok();
        }
        JSONObject chatroom = find(chatrooms, in.getLong("wechatChatroomId"));
        if (type == 5 && chatroom != null && chatroom.get("chatroomId").equals(in.get("chatroomId"))) {
            chatroom.put("notice", extra.get("announce"));
            return ok();
        }
        return error("no chatroom " + in.get("wechatChatroomId") + " or chatroomOperateType " + type);
    }

    private JSONObject listWechatChatroomByWechat(JSONObject in) {
        JSONObject owner = accountById(in.getLong("wechatAccountId"));
        if (owner == null) {
            return error("no wechat account " + in.get("wechatAccountId"));
        }
        return ok().fluentPut("wechatChatrooms", chatrooms.values().stream()
                .filter(c -> c.get("wechatAccountId").equals(owner.get("id"))).collect(Collectors.toList()));
    }

    private JSONObject getChatroomAndMembers(JSONObject in) {
        JSONObject chatroom = find(chatrooms, in.getLong("wechatChatroomId"));
        return chatroom == null ? error("no chatroom " + in.get("wechatChatroomId")) : ok().fluentPut("wechatChatroom", chatroom);
    }

    /** To a friend (wechatFriendId) or a chatroom (wechatChatroomId) of the account wechatId; answers the messageId. */
    private JSONObject sendMessage(JSONObject in) {
        JSONObject owner = find(accounts, in.getString("wechatId"));
        JSONObject friend = find(friends, in.getInteger("wechatFriendId"));
        JSONObject chatroom = find(chatrooms, in.getLong("wechatChatroomId"));
        if (owner == null) {
            return error("no wechat account " + in.get("wechatId"));
        }
        JSONObject message = new JSONObject();
        if (friend != null && friend.getBooleanValue("pass") && friend.get("wechatAccountId").equals(owner.get("id"))) {
            message.fluentPut("wechatFriendId", friend.get("id")).fluentPut("friendWechatId", friend.get("wechatId"));
        } else if (chatroom != null && chatroom.get("wechatAccountId").equals(owner.get("id"))) {
            message.fluentPut("wechatChatroomId", chatroom.get("id")).fluentPut("chatroomId", chatroom.get("chatroomId"));
        } else {
            return error("no friend or chatroom of " + in.get("wechatId"));
        }
        long id = messageSeq.incrementAndGet();
        Date now = new Date();
        messages.put(id, message.fluentPut("messageId", id).fluentPut("wechatId", owner.get("wechatId")).fluentPut("wechatAccountId", owner.get("id"))
                .fluentPut("sender", new JSONObject().fluentPut("wechatId", owner.get("wechatId")))
                .fluentPut("msgType", in.get("msgType")).fluentPut("msgSubType", in.get("msgSubType")).fluentPut("content", in.get("content"))
                .fluentPut("isSend", true).fluentPut("sendStatus", 1).fluentPut("wechatTime", now.getTime() / 1000)
                .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)));
        return ok().fluentPut("messageId", id);
    }

    /** A message to a friend or to a chatroom, as the key names. */
    private JSONObject getMessage(JSONObject in, String key) {
        JSONObject message = find(messages, in.getLong("messageId"));
        return message == null || message.get(key) == null ? error("no message " + in.get("messageId")) : ok().fluentPut("message", message);
    }

    /**
     * A message reaching an account from its (accepted) friend {@code wechatFriendId}, or in its chatroom
     * {@code wechatChatroomId} from {@code senderWechatId}, with msgType and content; answers its messageId.
     */
    private JSONObject newMessage(JSONObject in) {
        JSONObject friend = find(friends, in.getInteger("wechatFriendId"));
        JSONObject chatroom = find(chatrooms, in.getLong("wechatChatroomId"));
        JSONObject message = new JSONObject();
        String event;
        Object sender;
        if (friend != null && friend.getBooleanValue("pass")) {
            message.fluentPut("wechatFriendId", friend.get("id")).fluentPut("friendWechatId", friend.get("wechatId"))
                    .fluentPut("wechatAccountId", friend.get("wechatAccountId"));
            event = "NewFriendMessage";
            sender = friend.get("wechatId");
        } else if (chatroom != null && StringUtils.isNotBlank(in.getString("senderWechatId"))) {
            message.fluentPut("wechatChatroomId", chatroom.get("id")).fluentPut("chatroomId", chatroom.get("chatroomId"))
                    .fluentPut("wechatAccountId", chatroom.get("wechatAccountId"));
            event = "NewChatroomMessage";
            sender = in.get("senderWechatId");
        } else {
            return error("no friend " + in.get("wechatFriendId") + " or chatroom " + in.get("wechatChatroomId") + " with senderWechatId");
        }
        long id = messageSeq.incrementAndGet();
        Date now = new Date();
        messages.put(id, message.fluentPut("messageId", id).fluentPut("wechatId", accountById(message.getLong("wechatAccountId")).get("wechatId"))
                .fluentPut("sender", new JSONObject().fluentPut("wechatId", sender))
                .fluentPut("msgType", in.get("msgType")).fluentPut("msgSubType", in.get("msgSubType")).fluentPut("content", in.get("content"))
                .fluentPut("isSend", false).fluentPut("wechatTime", now.getTime() / 1000)
                .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)));
        push(event, new JSONObject().fluentPut("messageIds", List.of(id)));
        return ok().fluentPut("messageId", id);
    }

    /**
     * A moment on the timeline of the account {@code ownerAlias} (or {@code wechatAccountId}), posted by
     * {@code wechatId} (the account when left out), with content, urls (type 1 with images, else 2) and
     * createTime (seconds, now when left out); answers its snsId.
     */
    private JSONObject newMoment(JSONObject in) {
        JSONObject owner = in.containsKey("ownerAlias") ? account(null, in.getString("ownerAlias")) : accountById(in.getLong("wechatAccountId"));
        if (owner == null) {
            return error("no wechat account");
        }
        JSONArray urls = in.getJSONArray("urls");
        String snsId = String.valueOf(snsSeq.incrementAndGet());
        moments.put(snsId, new JSONObject().fluentPut("snsId", snsId).fluentPut("wechatAccountId", owner.get("id"))
                .fluentPut("type", urls == null || urls.isEmpty() ? 2 : 1)
                .fluentPut("createTime", in.containsKey("createTime") ? in.getLong("createTime") : System.currentTimeMillis() / 1000)
                .fluentPut("momentEntity", new JSONObject().fluentPut("userName", StringUtils.defaultIfBlank(in.getString("wechatId"), owner.getString("wechatId")))
                        .fluentPut("content", in.get("content")).fluentPut("urls", urls))
                .fluentPut("likeList", new JSONArray()).fluentPut("commentList", new JSONArray()));
        return ok().fluentPut("snsId", snsId);
    }

    /** The count moments of the account's timeline (newest first) older than prevSnsId, or the newest. */
    private JSONObject fetchMoment(JSONObject in) {
        JSONObject owner = accountById(in.getLong("wechatAccountId"));
        if (owner == null) {
            return error("no wechat account " + in.get("wechatAccountId"));
        }
        List<JSONObject> timeline = moments.values().stream().filter(m -> m.get("wechatAccountId").equals(owner.get("id")))
                .sorted(Comparator.comparing((JSONObject m) -> m.getLong("createTime")).thenComparing(m -> m.getLong("snsId")).reversed())
                .collect(Collectors.toList());
        int from = timeline.indexOf(find(moments, in.getString("prevSnsId"))) + 1;
        push("FetchMomentResult", new JSONObject().fluentPut("wechatAccountId", owner.get("id")).fluentPut("deviceId", owner.get("id"))
                .fluentPut("wechatMoments", timeline.subList(from, Math.min(timeline.size(), from + in.getIntValue("count")))));
        return ok();
    }

    /** The images of a moment of the account, kept where they are: their urls come back. */
    private JSONObject downloadMomentImages(JSONObject in) {
        JSONObject moment = moment(in);
        if (moment == null) {
            return error("no moment " + in.get("snsId") + " of wechat account " + in.get("wechatAccountId"));
        }
        push("DownloadMomentImagesResult", new JSONObject().fluentPut("wechatAccountId", moment.get("wechatAccountId"))
                .fluentPut("snsId", moment.get("snsId")).fluentPut("urls", moment.getJSONObject("momentEntity").get("urls")));
        return ok();
    }

    /** A like (momentInteractType 1, once) or a comment (2, sendWord) of the account on a moment of its timeline. */
    private JSONObject momentInteract(JSONObject in) {
        JSONObject moment = moment(in);
        int type = in.getIntValue("momentInteractType");
        if (moment == null || type != 1 && type != 2) {
            return error("no moment " + in.get("snsId") + " of wechat account " + in.get("wechatAccountId") + " or momentInteractType " + type);
        }
        JSONObject owner = accountById(in.getLong("wechatAccountId"));
        JSONObject by = new JSONObject().fluentPut("wechatId", owner.get("wechatId")).fluentPut("nickName", owner.get("nickname"));
        JSONArray likes = moment.getJSONArray("likeList");
        if (type == 2) {
            moment.getJSONArray("commentList").add(by.fluentPut("content", in.get("sendWord")));
        } else if (likes.stream().noneMatch(like -> owner.get("wechatId").equals(((JSONObject) like).get("wechatId")))) {
            likes.add(by);
        }
        return ok();
    }

    private JSONObject moment(JSONObject in) {
        JSONObject moment = find(moments, in.getString("snsId"));
        return moment != null && moment.getLong("wechatAccountId").equals(in.getLong("wechatAccountId")) ? moment : null;
    }

    /** Pushes an event of the phones to the program's callback route, as the service does after its answer. */
    private void push(String eventType, JSONObject data) {
        push(eventType, data, 0);
    }

    private void push(String eventType, JSONObject data, long delaySeconds) {
        String url = ServletUriComponentsBuilder.fromCurrentContextPath().path("/wechatEvent/vcooline").toUriString();
        String event = new JSONObject().fluentPut("eventType", eventType).fluentPut("data", data).toJSONString();
        CompletableFuture.runAsync(() -> {
            try {
                new RestTemplate().postForObject(url, JSON.parseObject(event), String.class);
            } catch (Exception e) {
                LOGGER.warn("Vcooline event not delivered to {}: {}", url, event, e);
            }
        }, CompletableFuture.delayedExecutor(delaySeconds, TimeUnit.SECONDS));
    }

    private JSONObject account(String wechatId, String alias) {
        if (StringUtils.isEmpty(alias)) {
            return find(accounts, wechatId);
        }
        if (!ALIAS.matcher(alias).matches() || StringUtils.isNotEmpty(wechatId) && !wechatId.equals("wxid_" + alias.toLowerCase())) {
            return null;
        }
        return accounts.computeIfAbsent("wxid_" + alias.toLowerCase(), id -> new JSONObject().fluentPut("id", alias.toLowerCase().hashCode() & Integer.MAX_VALUE)
                .fluentPut("wechatId", id).fluentPut("alias", alias).fluentPut("nickname", alias));
    }

    private JSONObject accountById(Long id) {
        return id == null ? null : accounts.values().stream().filter(a -> a.getLong("id").equals(id)).findFirst().orElse(null);
    }

    /** A friend as getFriend (owner false) or listFriendEx (owner true, with the owner's fields) answer it. */
    private JSONObject friend(JSONObject stored, boolean owner) {
        JSONObject friend = ((JSONObject) stored.clone()).fluentPut("deleted", false);
        friend.remove("pass");
        if (owner) {
            JSONObject account = accountById(stored.getLong("wechatAccountId"));
            friend.fluentPut("ownerWechatId", account.get("wechatId")).fluentPut("ownerAlias", account.get("alias"))
                    .fluentPut("ownerNickname", account.get("nickname")).fluentPut("ownerAvatar", account.get("avatar"));
        }
        return friend;
    }

    /** A chatroom member: the owner, a friend of the owner as known, else by wechatId only. */
    private JSONObject member(String wechatId, JSONObject owner) {
        JSONObject known = wechatId.equals(owner.getString("wechatId")) ? owner : friends.values().stream()
                .filter(f -> f.get("wechatAccountId").equals(owner.get("id")) && wechatId.equals(f.getString("wechatId")))
                .findFirst().orElse(new JSONObject());
        return new JSONObject().fluentPut("wechatId", wechatId).fluentPut("nickname", Objects.toString(known.get("nickname"), wechatId))
                .fluentPut("avatar", known.get("avatar")).fluentPut("deleted", false);
    }

    private static <K> JSONObject find(Map<K, JSONObject> map, K key) {
        return key == null ? null : map.get(key);
    }

    private static JSONObject ok() {
        return new JSONObject().fluentPut("ret", 0);
    }

    private static JSONObject error(String errMsg) {
        return new JSONObject().fluentPut("ret", 1).fluentPut("errMsg", errMsg);
    }
}
