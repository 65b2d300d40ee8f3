package stub.server;

import java.nio.charset.StandardCharsets;

import stub.server.StubServer.Refusal;

/**
 * The server stand-in's endpoints for UserService's completePersonInfo and uploadFile, and the files the mine tab opens:
 * the app file at paging.apk, the help page, and the uploaded avatars under uploads/avatar/.
 * downloadFile is a plain GET of a served file.
 */
class ProfileEndpoints {

    static void register(StubServer server) {
        Store store = server.store;
        store.serve("paging.apk", ("Stand-in for the app package (paging.apk) of the server stand-in: "
                + "no real app file can be had here.\n").getBytes(StandardCharsets.UTF_8),
                "application/vnd.android.package-archive");
        store.serve("help.html", ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>帮助</title></head>\n"
                + "<body><h1>帮助</h1>\n<p>首页按昵称、手机号、车牌号查找用户，找到后可留言或加为好友。</p>\n"
                + "<p>在“我的”里补全信息：昵称、车牌号和头像；二维码可分享给好友扫描。</p>\n</body></html>\n")
                .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");

        server.on("user/completePersonInfo", request -> {
            Store.User user = request.member();
            String plate = request.text("plate");
            if (!plate.isEmpty()) {
                for (Store.User other : store.users.values()) {
                    if (other != user && plate.equals(other.plate)) throw new Refusal(400, "该车牌号已被其他用户绑定");
                }
                user.plate = plate;
            }
            user.nickname = request.text("nickname");
            return user;
        });

        server.on("user/uploadFile", request -> {
            Store.User user = request.named();
            byte[] file = request.files.get("file");
            if (file == null) throw new Refusal(400, "请选择图片");
            // Each upload gets its own address, so the screens load the new image, not a cached one.
            String path = "uploads/avatar/" + user.id + "_" + System.nanoTime() + ".jpg";
            store.serve(path, file, "image/jpeg");
            user.avatar = store.baseUrl + path;
            return user.avatar;
        });
    }
}
