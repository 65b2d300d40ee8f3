package stub.server;

/**
 * The server stand-in's endpoints for SearchService and UserService.friendsSeeking (issue 4).
 */
class SearchEndpoints {

    static void register(StubServer server) {
    }
}
