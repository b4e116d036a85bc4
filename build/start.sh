#!/usr/bin/env bash
# The start: starts the stand-in server, launches LauncherActivity under Robolectric as a device would,
# prints the screen (activity and visible texts) and saves a screenshot (src/test/java/.../start/AppStart.kt).
# Usage: build/start.sh [e-mail [password]]   With an e-mail it signs in and shows the main screen after
# the first download. Options go to Maven, e.g. -Dstart.png=FILE -Dbuild.dir=DIR.
cd "$(dirname "$0")/.." || exit 2
args=()
[ $# -gt 0 ] && [ "${1#-}" = "$1" ] && { args+=("-Dstart.email=$1"); shift; }
[ $# -gt 0 ] && [ "${1#-}" = "$1" ] && { args+=("-Dstart.password=$1"); shift; }
exec mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}" "$@"
