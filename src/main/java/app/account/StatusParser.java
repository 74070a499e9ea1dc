package app.account;

public final class StatusParser {
    /**
     * Parses the {@link String} {@code status} to its numeric code.
     *
     * @param status the status name
     * @return the status code
     * @throws IllegalArgumentException if the name does not match any of the known statuses
     */
    public static int parseStatus(String status) {
        // Delegates, so both entry points return the same codes and throw the same exceptions.
        return statusCodeOf(status);
    }

    /**
     * Maps a status name to its code:
     * <ul>
     *     <li>AVAILABLE - 1</li>
     *     <li>RECEIVE_COMPLETE - 2</li>
     *     <li>DONATE_PENDING - 3</li>
     *     <li>RECEIVE_PENDING - 4</li>
     *     <li>CLAIM_IN_PROGRESS - 5</li>
     * </ul>
     *
     * @throws NullPointerException if {@code status} is null
     * @throws IllegalArgumentException if the name does not match any of the known statuses
     */
    public static int statusCodeOf(String status) {
        // Checked up front so null fails with its own message rather than inside equals.
        if (status == null) {
            throw new NullPointerException("Name is null");
        }
        if (status.equals("AVAILABLE")) {
            return 1;
        }
        if (status.equals("RECEIVE_COMPLETE")) {
            return 2;
        }
        if (status.equals("DONATE_PENDING")) {
            return 3;
        }
        if (status.equals("RECEIVE_PENDING")) {
            return 4;
        }
        // Matching is exact and case-sensitive; any name besides the five listed throws.
        if (!status.equals("CLAIM_IN_PROGRESS")) {
            throw new IllegalArgumentException("No enum constant com.sellerex.id.model.IdShopItemStatus.Status."
                    .concat(status));
        }
        return 5;
    }
}
