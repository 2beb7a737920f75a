-- Run by the start class (Launch) on the game's LuaState after SDK init: a few liblua calls.
result = {}
result.channel = liblua.getChannelID()
result.game = liblua.getGameID()
result.uuid = liblua.getUUID()
local secret = liblua.aes("hello from Lua")
result.aes = secret
result.unAes = liblua.unAes(secret)

liblua.setInitComplete(function(code, reason) result.initFailed = code .. "," .. reason end)
function onSDKInitComplete(code)
    result.initComplete = code
    print("onSDKInitComplete", code)
end
liblua.sdkInit()
print("hello from Lua: channel " .. result.channel .. ", game " .. result.game)

-- login (a new player gets a guest account); the callback gets the login JSON, then the account center opens
liblua.sdkLogin(function(json)
    result.login = json
    liblua.showUserCenter()
end)
