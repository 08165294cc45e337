#!/usr/bin/env bash
# Installs what the build needs and a new machine may lack: Debian's aapt, the framework resources it
# compiles against, and unzip.
set -euo pipefail
need=""
command -v aapt >/dev/null || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v unzip >/dev/null || need="$need unzip"
command -v python3 >/dev/null || need="$need python3"
if [ -n "$need" ]; then
    sudo=""; [ "$(id -u)" = 0 ] || sudo="sudo"
    $sudo apt-get update -qq
    DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq $need
fi
