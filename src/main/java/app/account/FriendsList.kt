/*
 * Groups parsed entries into friends, sent invites, received invites and strangers; the empty
 * companion lets extension functions be declared on FriendsList.Companion.
 */
package app.account

data class FriendsList(

        val friends: List<FriendInfo>,

        val sentInvites: List<FriendInfo>,

        val receivedInvites: List<FriendInfo>,

        val strangers: List<FriendInfo>

) {

    companion object {}

    override fun toString() =
        "IdFriends(friends=$friends, sentInvites=$sentInvites, receivedInvites=$receivedInvites, strangers=$strangers)"

}
