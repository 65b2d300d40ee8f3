package stub.server;

/**
 * The server stand-in's endpoints for UserService's completePersonInfo and uploadFile, and the files the mine tab opens (issue 7).
 */
class ProfileEndpoints {

    static void register(StubServer server) {
    }
}
