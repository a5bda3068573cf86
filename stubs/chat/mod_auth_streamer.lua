-- Stand-in for the streamer platform's chat accounts (stubs/chat): a prosody auth provider. A user id logs in
-- with SASL PLAIN and the password "oauth2:<access token>"; the API stand-in (stubs/api) says whether that
-- token is a valid access token of that user (GET <api>internal/xmpp-auth -> 200 / 401). The platform's own
-- account (streamer_platform_user) logs in with the password start.sh generated.
local async = require "util.async";
local http = require "net.http";
local new_sasl = require "util.sasl".new;

local api_url = module:get_option_string("streamer_api_url");
local platform_user = module:get_option_string("streamer_platform_user", "platform");
local platform_password = module:get_option_string("streamer_platform_password");

local provider = {};

function provider.test_password(username, password)
	if username == platform_user then
		return platform_password ~= nil and password == platform_password;
	end
	local token = password:match("^oauth2:(.+)$");
	if not token then return false; end
	local response = async.wait_for(http.request(api_url .. "internal/xmpp-auth?user="
		.. http.urlencode(username) .. "&token=" .. http.urlencode(token)));
	return response ~= nil and response.code == 200;
end

function provider.user_exists() return true; end
function provider.users() return function() end; end
function provider.get_password() return nil, "Not supported"; end
function provider.set_password() return nil, "Not supported"; end
function provider.create_user() return nil, "Not supported"; end
function provider.delete_user() return nil, "Not supported"; end

function provider.get_sasl_handler()
	return new_sasl(module.host, {
		plain_test = function(_, username, password)
			return provider.test_password(username, password), true;
		end;
	});
end

module:provides("auth", provider);
