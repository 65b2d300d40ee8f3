package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.server.StubServer.Refusal;

/**
 * The server stand-in's endpoints for OtherService, LeaveMessageService's messages, UserService's mailList, searchFriendMailList, blacklist and getNumber.
 * Friendships are kept on both sides with each side's remark; a blacklist entry drops the
 * friendship.
 */
class FriendEndpoints {

    static void register(StubServer server) {
        Store store = server.store;

        // type: 2 when the viewer blocked him, 1 when they are friends, else 0.
        server.on("other/getHisPage", request -> {
            Store.User me = request.member();
            Store.User him = other(store, request);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("nickname", him.nickname);
            page.put("avatar", him.avatar);
            page.put("add_time", him.add_time);
            page.put("type", blacklist(store, me.id).contains(him.id) ? 2 : friends(store, me.id).containsKey(him.id) ? 1 : 0);
            return page;
        });

        server.on("other/addFriends", request -> {
            Store.User me = request.member();
            Store.User him = other(store, request);
            friends(store, me.id).put(him.id, "");
            friends(store, him.id).put(me.id, "");
            return him.id;
        });

        server.on("other/delFriends", request -> {
            Store.User me = request.member();
            Store.User him = other(store, request);
            friends(store, me.id).remove(him.id);
            friends(store, him.id).remove(me.id);
            return him.id;
        });

        server.on("other/addBlakUser", request -> {
            Store.User me = request.member();
            Store.User him = other(store, request);
            blacklist(store, me.id).add(him.id);
            friends(store, me.id).remove(him.id);
            friends(store, him.id).remove(me.id);
            return him.id;
        });

        server.on("other/remark", request -> {
            Store.User me = request.member();
            Store.User him = other(store, request);
            if (!friends(store, me.id).containsKey(him.id)) throw new Refusal(400, "对方不是你的好友");
            friends(store, me.id).put(him.id, request.text("remark"));
            return him.id;
        });

        server.on("user/mailList", request -> {
            Store.User me = request.member();
            return request.page(rows(store, friends(store, me.id), ""));
        });

        // Friends whose nickname or remark holds the keyword.
        server.on("user/searchFriendMailList", request -> {
            Store.User me = request.member();
            return request.page(rows(store, friends(store, me.id), request.text("keyword")));
        });

        server.on("user/blacklist", request -> {
            Store.User me = request.member();
            Map<Integer, String> blocked = new LinkedHashMap<>();
            for (int id : blacklist(store, me.id)) blocked.put(id, null);
            return request.page(rows(store, blocked, ""));
        });

        // Unread messages received.
        server.on("user/getNumber", request -> {
            Store.User me = request.named();
            int unread = 0;
            for (Store.Message message : store.messages) {
                if (message.receiver == me.id && !message.read) unread++;
            }
            return unread;
        });

        // The messages between the two, oldest first; the ones received are read from now on.
        // show is "1" (with his phone) when the two are friends.
        server.on("message/lmessagePage", request -> {
            Store.User me = request.member();
            Store.User him = other(store, request);
            List<Map<String, Object>> thread = new ArrayList<>();
            for (Store.Message message : store.messages) {
                if (message.sender == me.id && message.receiver == him.id
                        || message.sender == him.id && message.receiver == me.id) {
                    if (message.receiver == me.id) message.read = true;
                    thread.add(row(store, message));
                }
            }
            Map<String, Object> show = new LinkedHashMap<>();
            show.put("show", friends(store, me.id).containsKey(him.id) ? "1" : "0");
            show.put("phone", him.phone);
            request.show = show;
            return request.page(thread);
        });

        server.on("message/sendMessage", request -> {
            Store.User me = request.member();
            Store.User him = other(store, request);
            Store.Message message = store.send(me, him, request.text("content"));
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(row(store, message));
            return data;
        });

        // What the user received, newest first.
        server.on("message/friendMsg", request -> {
            Store.User me = request.member();
            List<Map<String, Object>> received = new ArrayList<>();
            for (Store.Message message : Store.reversed(store.messages)) {
                if (message.receiver != me.id) continue;
                Store.User sender = store.users.get(message.sender);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("sender", sender.id);
                row.put("nickname", sender.nickname);
                row.put("avatar", sender.avatar);
                row.put("content", message.content);
                row.put("add_time", message.add_time);
                received.add(row);
            }
            return request.page(received);
        });
    }

    /** The user named by friend_id. */
    private static Store.User other(Store store, StubServer.Request request) {
        Store.User user = store.users.get(request.number("friend_id"));
        if (user == null) throw new Refusal(400, "用户不存在");
        return user;
    }

    private static Map<Integer, String> friends(Store store, int userId) {
        return store.friends.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    private static Set<Integer> blacklist(Store store, int userId) {
        return store.blacklists.computeIfAbsent(userId, id -> new LinkedHashSet<>());
    }

    /** Contact or blacklist rows (OtherUser) of the users, those whose nickname or remark holds the keyword. */
    private static List<Map<String, Object>> rows(Store store, Map<Integer, String> remarks, String keyword) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : remarks.entrySet()) {
            Store.User user = store.users.get(entry.getKey());
            String remark = entry.getValue();
            if (!user.nickname.contains(keyword) && (remark == null || !remark.contains(keyword))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", user.id);
            row.put("name", user.nickname);
            row.put("avatar", user.avatar);
            row.put("remark", remark);
            rows.add(row);
        }
        return rows;
    }

    /** A message of a thread in the app's Article shape: member_id is the sender. */
    private static Map<String, Object> row(Store store, Store.Message message) {
        Store.User sender = store.users.get(message.sender);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", message.id);
        row.put("member_id", sender.id);
        row.put("nickname", sender.nickname);
        row.put("avatar", sender.avatar);
        row.put("content", message.content);
        row.put("add_time", message.add_time);
        return row;
    }
}
