#!/usr/bin/env bash
# Stands in for the backend's TLS certificate: makes, once, a self-signed key pair for 127.0.0.1 and
# localhost (DIR/tls.p12, read by stubs/server/StandInServer.kt) and a trust store (DIR/trust.p12:
# the JDK's CAs plus that certificate) for -Djavax.net.ssl.trustStore. Nothing here is committed.
# Usage: tls.sh DIR [JAVA_HOME]
set -e
dir=$1; keytool=${2:+$2/bin/}keytool; pass=stand-in
[ -f "$dir/tls.p12" ] && [ -f "$dir/trust.p12" ] && exit 0
mkdir -p "$dir"; rm -f "$dir/tls.p12" "$dir/trust.p12" "$dir/tls.crt"
"$keytool" -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -dname CN=localhost \
  -ext SAN=IP:127.0.0.1,DNS:localhost -validity 3650 -storetype PKCS12 -keystore "$dir/tls.p12" -storepass $pass
"$keytool" -exportcert -alias stand-in -keystore "$dir/tls.p12" -storepass $pass -file "$dir/tls.crt"
cacerts=${2:-$(dirname "$(dirname "$(readlink -f "$(command -v "$keytool")")")")}/lib/security/cacerts
if [ -f "$cacerts" ]; then
  "$keytool" -importkeystore -srckeystore "$cacerts" -srcstorepass changeit -destkeystore "$dir/trust.p12" \
    -deststoretype PKCS12 -deststorepass $pass -noprompt > /dev/null 2>&1
fi
"$keytool" -importcert -noprompt -alias stand-in -file "$dir/tls.crt" -storetype PKCS12 -keystore "$dir/trust.p12" -storepass $pass
