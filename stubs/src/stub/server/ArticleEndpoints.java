package stub.server;

/**
 * The server stand-in's endpoints for PublishService and LeaveMessageService.commentArticle (issue 6).
 */
class ArticleEndpoints {

    static void register(StubServer server) {
    }
}
