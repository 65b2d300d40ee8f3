package stub.server;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer.Refusal;

/**
 * The server stand-in's endpoints for PublishService and LeaveMessageService.commentArticle:
 * the topic list of all users' articles (hisRelease), one's own (myRelease) and another user's
 * (hisPageRelease), each newest first; publishing, deleting, an article's details with its comments
 * and their replies, and the articles a user commented on with his comment.
 */
class ArticleEndpoints {

    /** An article as the app reads it (com.caldario.model.entity.Article). */
    static class ArticleJson {
        int id;
        int article_id;
        int member_id;
        String nickname;
        String avatar;
        String title;
        String content;
        String add_time;
        String comment;
    }

    /** A comment as the app reads it (com.caldario.model.entity.Comment). */
    static class CommentJson {
        int comment_id;
        int member_id;
        String nickname;
        String avatar;
        String content;
        String add_time;
        List<ReplyJson> reply = new ArrayList<>();
    }

    static class ReplyJson {
        String nickname;
        String reply;
    }

    static class DetailsJson {
        ArticleJson article;
        List<CommentJson> comment = new ArrayList<>();
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.on("publish/hisRelease", request -> {
            request.member();
            return request.page(articles(store, Store.reversed(store.articles)));
        });

        server.on("publish/myRelease", request -> request.page(articlesBy(store, request.member().id)));

        server.on("publish/hisPageRelease", request -> {
            request.member();
            return request.page(articlesBy(store, request.number("friend_id")));
        });

        server.on("publish/addArticle", request -> {
            Store.Article article = new Store.Article();
            article.id = store.newId();
            article.member_id = request.member().id;
            article.title = request.text("title");
            article.content = request.text("content");
            article.add_time = Store.now();
            store.articles.add(article);
            request.msg = "发布成功";
            return null;
        });

        server.on("publish/delArticle", request -> {
            Store.Article article = article(store, request.number("article_id"));
            if (article.member_id != request.member().id) throw new Refusal(400, "不能删除他人的文章");
            store.articles.remove(article);
            request.msg = "删除成功";
            return null;
        });

        server.on("publish/details", request -> {
            request.member();
            Store.Article article = article(store, request.number("article_id"));
            DetailsJson details = new DetailsJson();
            details.article = json(store, article);
            for (Store.Comment comment : article.comments) details.comment.add(json(store, comment));
            return details;
        });

        server.on("publish/addComment", request -> {
            Store.User user = request.member();
            Store.Article article = article(store, request.number("article_id"));
            Store.Comment comment = new Store.Comment();
            comment.id = store.newId();
            comment.member_id = user.id;
            comment.content = request.text("content");
            comment.add_time = Store.now();
            article.comments.add(comment);
            return json(store, comment);
        });

        server.on("publish/addReply", request -> {
            Store.User user = request.member();
            int commentId = request.number("comment_id");
            for (Store.Article article : store.articles) {
                for (Store.Comment comment : article.comments) {
                    if (comment.id != commentId) continue;
                    Store.Reply reply = new Store.Reply();
                    reply.member_id = user.id;
                    reply.content = request.text("content");
                    comment.replies.add(reply);
                    return json(store, reply);
                }
            }
            throw new Refusal(400, "评论不存在");
        });

        // One row per comment of the user, newest first: the article with id naming the comment,
        // article_id the article and comment its text.
        server.on("message/commentArticle", request -> {
            int me = request.member().id;
            List<ArticleJson> rows = new ArrayList<>();
            for (Store.Article article : store.articles) {
                for (Store.Comment comment : article.comments) {
                    if (comment.member_id != me) continue;
                    ArticleJson row = json(store, article);
                    row.id = comment.id;
                    row.article_id = article.id;
                    row.comment = comment.content;
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.id - a.id);
            return request.page(rows);
        });
    }

    private static Store.Article article(Store store, int id) {
        for (Store.Article article : store.articles) {
            if (article.id == id) return article;
        }
        throw new Refusal(400, "文章不存在");
    }

    /** The user's articles, newest first. */
    private static List<ArticleJson> articlesBy(Store store, int memberId) {
        List<Store.Article> own = new ArrayList<>();
        for (Store.Article article : Store.reversed(store.articles)) {
            if (article.member_id == memberId) own.add(article);
        }
        return articles(store, own);
    }

    private static List<ArticleJson> articles(Store store, List<Store.Article> articles) {
        List<ArticleJson> list = new ArrayList<>();
        for (Store.Article article : articles) list.add(json(store, article));
        return list;
    }

    private static ArticleJson json(Store store, Store.Article article) {
        Store.User author = store.users.get(article.member_id);
        ArticleJson json = new ArticleJson();
        json.id = article.id;
        json.article_id = article.id;
        json.member_id = article.member_id;
        json.nickname = author.nickname;
        json.avatar = author.avatar;
        json.title = article.title;
        json.content = article.content;
        json.add_time = article.add_time;
        return json;
    }

    private static CommentJson json(Store store, Store.Comment comment) {
        Store.User user = store.users.get(comment.member_id);
        CommentJson json = new CommentJson();
        json.comment_id = comment.id;
        json.member_id = comment.member_id;
        json.nickname = user.nickname;
        json.avatar = user.avatar;
        json.content = comment.content;
        json.add_time = comment.add_time;
        for (Store.Reply reply : comment.replies) json.reply.add(json(store, reply));
        return json;
    }

    private static ReplyJson json(Store store, Store.Reply reply) {
        ReplyJson json = new ReplyJson();
        json.nickname = store.users.get(reply.member_id).nickname;
        json.reply = reply.content;
        return json;
    }
}
