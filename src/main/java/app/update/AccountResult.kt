package app.update

/**
 * The account an UpdateService task works on, shared by its steps (UpdateService.accountResult),
 * and how far the chain got: code 200 when queued, 208 after Save_User_Info, 210 after
 * Save_User_Data. UpdateManager's handler reports data to its listener on success.
 */
class AccountResult(var code: Int) {
    var data: Any? = null
}
