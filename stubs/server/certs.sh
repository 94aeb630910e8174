#!/bin/sh
# Stand-in for the HTTPS servers' certificates: a self-signed certificate for the HTTPS names the app
# calls, in server.p12 (for StubServer), trust.p12 (for the app's JVM, -Djavax.net.ssl.trustStore) and
# server.crt (PEM, e.g. for curl --cacert).
# Usage: certs.sh [dir]  (default target/stubs); password changeit; does nothing if both files exist.
set -e
dir=${1:-target/stubs}
keytool=${KEYTOOL:-keytool}
[ -f "$dir/server.p12" ] && [ -f "$dir/trust.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/trust.p12" "$dir/server.crt"
"$keytool" -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=spreadsheets.google.com" \
    -ext "SAN=DNS:spreadsheets.google.com,DNS:docs.google.com" \
    -storetype PKCS12 -keystore "$dir/server.p12" -storepass changeit -keypass changeit
"$keytool" -exportcert -rfc -alias stubs -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.crt"
"$keytool" -importcert -noprompt -alias stubs -file "$dir/server.crt" \
    -storetype PKCS12 -keystore "$dir/trust.p12" -storepass changeit
