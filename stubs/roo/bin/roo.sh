#!/usr/bin/env bash
# Stand-in for the Spring Roo shell (bin/roo.sh of a Roo installation, which cannot be had here): it reads commands and
# answers each with a prompt. A tab completes the typed line among the few commands it knows (a unique one in place, after
# backspaces; several on a line after their common prefix), "help <command>" describes the commands it begins, "quit" ends.
commands=("project" "persistence setup" "entity jpa" "field string" "help" "quit")
descriptions=("Creates a new project" "Sets up the persistence of the project" "Creates a new JPA entity"
              "Adds a string field to an entity" "Shows the commands" "Ends the shell")
printf 'Spring Roo shell stand-in\nroo> '
line=""
while IFS= read -r -n1 -d '' c; do
  case "$c" in
    $'\t')
      matches=()
      for command in "${commands[@]}"; do [[ "$command" == "$line"* ]] && matches+=("$command"); done
      if ((${#matches[@]} == 1)); then
        back=""; for ((i = 0; i < ${#line}; i++)); do back+=$'\b'; done
        printf '%s%s ' "$back" "${matches[0]}"
      elif ((${#matches[@]} > 1)); then
        common="${matches[0]}"
        for match in "${matches[@]}"; do while [[ "$match" != "$common"* ]]; do common="${common%?}"; done; done
        printf '%s\n' "$common"
        sleep 0.15
        printf '%s  ' "${matches[@]}"; printf '\n'
      fi
      line="" ;;
    $'\n')
      if [[ "$line" == "quit" ]]; then exit 0; fi
      if [[ "$line" == help* ]]; then
        topic="${line#help}"; topic="${topic# }"
        for i in "${!commands[@]}"; do
          [[ "${commands[$i]}" == "$topic"* ]] && printf '* %s - %s\n' "${commands[$i]}" "${descriptions[$i]}"
        done
      fi
      line=""
      printf 'roo> ' ;;
    *) line+="$c" ;;
  esac
done
