#!/bin/sh
# Test helper: GWT's ExternalBrowser run style starts this with the test page's URL.
# It opens the page in Debian's headless Chromium with a new, empty profile.
exec chromium --headless --no-sandbox --disable-gpu --disable-quic --no-first-run \
  --disable-background-networking --disable-component-update --disable-sync --lang=en-US \
  --user-data-dir="$(mktemp -d)" "$@"
