package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer.Refusal;

/**
 * The server stand-in's endpoints for SearchService and UserService.friendsSeeking.
 * Searches read the stored users; a claim or a group message becomes a message to each receiver.
 */
class SearchEndpoints {

    static void register(StubServer server) {
        Store store = server.store;

        server.on("search/searchByNickname", request -> {
            request.named();
            List<Store.User> found = new ArrayList<>();
            for (Store.User user : store.users.values()) {
                if (user.nickname.contains(request.text("nickname"))) found.add(user);
            }
            return request.page(found);
        });

        server.on("search/searchByPhone", request -> {
            request.named();
            return one(store.byPhone(request.text("phone")));
        });

        server.on("search/searchByPlate", request -> {
            request.named();
            Store.User found = null;
            for (Store.User user : store.users.values()) {
                if (request.text("plate").equals(user.plate)) found = user;
            }
            return one(found);
        });

        // Each user found by real name, with type "1" when a loss is on record for him, else "0".
        server.on("search/searchByClaim", request -> {
            request.named();
            List<JsonObject> found = new ArrayList<>();
            for (Store.User user : store.users.values()) {
                if (!request.text("name").equals(user.name)) continue;
                JsonObject row = StubServer.GSON.toJsonTree(user).getAsJsonObject();
                row.addProperty("type", store.losses.contains(user.id) ? "1" : "0");
                found.add(row);
            }
            return request.page(found);
        });

        server.on("search/searchBySendClaim", request -> {
            Store.User sender = request.member();
            Store.User receiver = store.users.get(request.number("friend_id"));
            if (receiver == null) throw new Refusal(400, "用户不存在");
            store.send(sender, receiver, request.text("remark"));
            return "发送成功";
        });

        server.on("search/searchBySendFroup", request -> {
            Store.User sender = request.member();
            for (String id : request.text("friend_ids").split(",")) {
                Store.User receiver = store.users.get(Integer.valueOf(id.trim()));
                if (receiver != null) store.send(sender, receiver, request.text("remark"));
            }
            return "发送成功";
        });

        // Old friends: by real name, each filter the screen sends narrowing the list.
        server.on("search/searchByFriend", request -> {
            request.named();
            List<Store.User> found = new ArrayList<>();
            for (Store.User user : store.users.values()) {
                if (!request.text("name").equals(user.name)) continue;
                if (request.fields.containsKey("adress") && !request.text("adress").equals(user.adress)) continue;
                if (request.fields.containsKey("years")
                        && (user.years < 0 || user.years % 100 / 10 * 10 != request.number("years"))) continue;
                if (request.fields.containsKey("school") && !request.text("school").equals(user.school)) continue;
                if (request.fields.containsKey("height") && !request.text("height").equals(user.height)) continue;
                if (request.fields.containsKey("sex") && user.sex != request.number("sex")) continue;
                found.add(user);
            }
            return request.page(found);
        });

        // The friend-seeking profile: name and region only when sent, the rest as sent.
        server.on("user/friendsSeeking", request -> {
            Store.User user = request.member();
            if (request.fields.containsKey("name")) user.name = request.text("name");
            if (request.fields.containsKey("adress")) user.adress = request.text("adress");
            user.years = request.number("years");
            user.sex = request.number("sex");
            user.school = request.text("school");
            user.height = request.text("height");
            return user;
        });
    }

    private static Store.User one(Store.User user) {
        if (user == null) throw new Refusal(600, "未找到该用户");
        return user;
    }
}
