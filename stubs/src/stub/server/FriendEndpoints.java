package stub.server;

/**
 * The server stand-in's endpoints for OtherService, LeaveMessageService's messages and notices, UserService's mailList, searchFriendMailList, blacklist and getNumber (issue 5).
 */
class FriendEndpoints {

    static void register(StubServer server) {
    }
}
