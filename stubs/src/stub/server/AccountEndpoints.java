package stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import stub.server.StubServer.Refusal;

/**
 * The server stand-in's account endpoints (UserService: code, register, login, forgetPass,
 * modifyPass; register and forgetPass take the code sent to the phone) and the files every user
 * has: a QR image whose text ends in id=<user id>.
 */
class AccountEndpoints {

    private static final Random random = new Random();

    static void register(StubServer server) {
        Store store = server.store;
        store.serve("uploads/code/code.png", qrPng(store.baseUrl + "paging.apk"), "image/png");

        server.on("user/code", request -> {
            String phone = request.text("phone");
            if (!phone.matches("1\\d{10}")) throw new Refusal(400, "手机号码格式不正确");
            int code = 1000 + random.nextInt(9000);
            store.codes.put(phone, code);
            return code;
        });

        server.on("user/register", request -> {
            String phone = request.text("phone");
            if (store.byPhone(phone) != null) throw new Refusal(400, "该手机号已注册");
            checkCode(store, request, phone);
            store.codes.remove(phone);
            Store.User user = new Store.User();
            user.id = store.newId();
            user.nickname = request.text("nickname");
            user.phone = phone;
            user.password = request.text("password");
            user.registrationId = request.text("registration_id");
            user.add_time = Store.today();
            user.code = store.baseUrl + "uploads/code/" + user.id + ".png";
            store.serve("uploads/code/" + user.id + ".png", qrPng(store.baseUrl + "user?id=" + user.id), "image/png");
            store.users.put(user.id, user);
            request.token = store.newToken(user);
            return user;
        });

        server.on("user/login", request -> {
            Store.User user = store.byPhone(request.text("phone"));
            if (user == null || !user.password.equals(request.text("password"))) {
                throw new Refusal(400, "手机号或密码错误");
            }
            user.registrationId = request.text("registration_id");
            request.token = store.newToken(user);
            return user;
        });

        server.on("user/forgetPass", request -> {
            Store.User user = store.byPhone(request.text("phone"));
            if (user == null) throw new Refusal(400, "该手机号未注册");
            checkCode(store, request, user.phone);
            user.password = request.text("password");
            return "密码已重置";
        });

        server.on("user/modifyPass", request -> {
            Store.User user = request.member();
            if (!user.password.equals(request.text("old_password"))) throw new Refusal(400, "原密码不正确");
            user.password = request.text("new_password");
            return "密码修改成功";
        });
    }

    /** The request's code must be the last one sent to the phone. */
    private static void checkCode(Store store, StubServer.Request request, String phone) {
        Integer code = store.codes.get(phone);
        if (code == null || !code.toString().equals(request.text("code"))) throw new Refusal(400, "验证码不正确");
    }

    /** A PNG of the QR code of the text. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
