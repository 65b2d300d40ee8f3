package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's state, all in memory: users and their tokens, the files it serves, and what
 * the endpoint groups keep (friendships, blacklists, messages, articles, comments, losses).
 * Field names of the records are the JSON names the app reads.
 */
public class Store {

    /** A user as the app reads it; the password is never sent. */
    public static class User {
        int id;
        String nickname;
        String phone;
        String avatar;
        String add_time;
        String plate;
        String code;
        String name;
        String adress;
        int years = -1;
        int sex;
        String school;
        String height;
        String type;
        transient String password;
        transient String registrationId;
    }

    /** A file the server serves at its path. */
    static class Served {
        final byte[] bytes;
        final String type;

        Served(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A message between two users (a claim or a group message from a search is one too). */
    static class Message {
        int id;
        int sender;
        int receiver;
        String content;
        String add_time;
        boolean read;
    }

    /** An article and its comments; each comment keeps its replies. */
    static class Article {
        int id;
        int member_id;
        String title;
        String content;
        String add_time;
        final List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        int id;
        int member_id;
        String content;
        String add_time;
        final List<Reply> replies = new ArrayList<>();
    }

    static class Reply {
        int member_id;
        String content;
    }

    final String baseUrl;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, String> tokens = new HashMap<>();
    final Map<String, Served> files = new HashMap<>();
    /** The last code sent to each phone, as the SMS would carry it. */
    final Map<String, Integer> codes = new HashMap<>();
    /** Each user's friends, with the remark he gave each (friendship is kept on both sides). */
    final Map<Integer, Map<Integer, String>> friends = new HashMap<>();
    /** Each user's blocked users. */
    final Map<Integer, java.util.Set<Integer>> blacklists = new HashMap<>();
    /** Users with a loss on record: comes from outside the app, never from its calls. */
    final java.util.Set<Integer> losses = new java.util.HashSet<>();
    /** Messages, oldest first. */
    final List<Message> messages = new ArrayList<>();
    /** Articles, oldest first. */
    final List<Article> articles = new ArrayList<>();
    private int nextId = 1;
    private int tokenCount;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    int newId() {
        return nextId++;
    }

    /** A fresh token for the user; the one before it no longer works. */
    String newToken(User user) {
        String token = Integer.toHexString(user.id) + "-" + (++tokenCount) + "-" + Long.toHexString(System.nanoTime());
        tokens.put(user.id, token);
        return token;
    }

    /** The code the SMS to this phone would carry. */
    public synchronized Integer sentCode(String phone) {
        return codes.get(phone);
    }

    /** Ends the user's session: the token it has is no longer accepted. */
    public synchronized void expire(int userId) {
        tokens.remove(userId);
    }

    /** Puts a loss on record for the user, as the outside source of loss records would. */
    public synchronized void recordLoss(int userId) {
        losses.add(userId);
    }

    /** Stores a new message from the sender to the receiver. */
    Message send(User sender, User receiver, String content) {
        Message message = new Message();
        message.id = newId();
        message.sender = sender.id;
        message.receiver = receiver.id;
        message.content = content;
        message.add_time = now();
        messages.add(message);
        return message;
    }

    User byPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) return user;
        }
        return null;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    void serve(String path, byte[] bytes, String type) {
        files.put(path, new Served(bytes, type));
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }
}
